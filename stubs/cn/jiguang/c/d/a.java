// Stand-in for a JPush core internal (cn.jiguang), same package as cn.jiguang.c.d.i which calls
// it. With no push server there is nothing to forward.
package cn.jiguang.c.d;

import android.content.Context;
import android.os.Bundle;

public class a {
    private static final a instance = new a();

    public static a a() {
        return instance;
    }

    public static void a(Context context, String param, long connection, Bundle bundle, int state) {
    }
}
