// Stand-in for the JPush SDK (cn.jpush): push setup. There is no push server here, so init has
// nothing to connect to.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context ctx) {
    }
}
