// Stand-in for a JPush core internal (cn.jiguang), as cn.jiguang.c.d.i calls it: logging.
package cn.jiguang.d;

import android.util.Log;

public class d {

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void g(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void h(String tag, String msg) {
        Log.e(tag, msg);
    }
}
