// Stand-in for a JPush core internal (cn.jiguang), same package as cn.jiguang.c.d.i which calls
// it. Nothing to set up without a push server.
package cn.jiguang.c.d;

import android.content.Context;

public class f {
    private static final f instance = new f();

    public static f a() {
        return instance;
    }

    public void a(Context ctx) {
    }
}
