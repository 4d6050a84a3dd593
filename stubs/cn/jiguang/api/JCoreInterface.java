// Stand-in for the JPush core (cn.jiguang): core setup called by cn.jiguang.c.d.i.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    public static boolean init(Context context, boolean force) {
        return context != null;
    }
}
