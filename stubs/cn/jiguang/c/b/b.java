// Stand-in for a JPush core internal (cn.jiguang), as cn.jiguang.c.d.i calls it.
package cn.jiguang.c.b;

import android.os.Looper;

public class b {
    public static int a_3;

    /** True off the main thread, where the caller may start the push service directly. */
    public static boolean c() {
        return Looper.myLooper() != Looper.getMainLooper();
    }
}
