// Stand-in for a JPush core internal (cn.jiguang), same package as cn.jiguang.c.d.i which makes
// it: the queued task, mode 0 starts the push service with the action, mode 1 handles the action.
package cn.jiguang.c.d;

import android.content.Context;
import android.os.Bundle;

final class j implements Runnable {
    private final i helper;
    private final Context context;
    private final String action;
    private final Bundle bundle;
    private final int mode;

    j(i helper, Context context, String action, Bundle bundle, int mode) {
        this.helper = helper;
        this.context = context;
        this.action = action;
        this.bundle = bundle;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            i.access$4800(helper, context, action, bundle);
        } else {
            i.access$4600(helper, action, bundle);
        }
    }
}
