// Stand-in for a JPush core internal (cn.jiguang), as cn.jiguang.c.d.i calls it: checks whether
// the app may use the network.
package cn.jiguang.f;

import android.content.Context;
import android.content.pm.PackageManager;

public class a {

    public static boolean p(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean q(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
    }
}
