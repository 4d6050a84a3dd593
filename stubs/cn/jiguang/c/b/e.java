// Stand-in for a JPush core internal (cn.jiguang), as cn.jiguang.c.d.i calls it: the push
// connection. There is no push server, so it never connects and its actions do nothing.
package cn.jiguang.c.b;

import android.content.Context;
import android.os.Bundle;

public class e {
    private static final e instance = new e();

    public static e a() {
        return instance;
    }

    public static void a(byte[] data, String param, int number) {
    }

    public void a(Context ctx) {
    }

    public void f() {
    }

    public void a(Bundle bundle) {
    }

    public void b(Bundle bundle) {
    }

    public int b() {
        return 0;
    }

    public void a(String param, Bundle bundle, String setting) {
    }

    public void a(String param, Bundle bundle) {
    }
}
