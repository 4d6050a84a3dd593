// Stand-in for KLog (com.socks.library): logs to android.util.Log, tagged with the calling class and
// prefixed with the calling file and line.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private KLog() {
    }

    public static void e(Object msg) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1);
        Log.e(tag, "(" + caller.getFileName() + ":" + caller.getLineNumber() + ") " + msg);
    }
}
