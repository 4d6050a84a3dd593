/*
 * Shows toast messages from any thread. Each request is posted to a Handler bound to the main
 * looper, which creates one shared Toast on first use and afterwards only updates its text and
 * duration. Every call reuses that single Toast, so later messages update it instead of creating
 * new ones. The overloads differ only in text source (string or string resource id), duration, and
 * whether a context is given. Without a context, DJKContext.getInstance() is used.
 * cancelCurrentToast hides the shared toast once it exists.
 */
package com.meltarix.android.dfdajkang.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meltarix.android.dfdajkang.app.DJKContext;

public class ToastUtil {


    /**
     * Bound to the main looper, so the posted runnables touch the Toast on the UI thread whatever
     * thread called showShort.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily with the application context of the first context passed in, then reused for
     * every later message.
     */
    private static Toast toast = null;
    private static Object synObj = new Object();

    public static void showShort(final String msg) {
        showShort(DJKContext.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(final Context act, final  String msg) {
        showShort(act, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortLong(final Context act, final  String msg) {
        showShort(act, msg, Toast.LENGTH_LONG);
    }

    public static void showShort(final Context act, final  int msg) {
        showShort(act, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortLong(final Context act, final  int msg) {
        showShort(act, msg, Toast.LENGTH_LONG);
    }

    /**
     * Here msg is a string resource id, which Toast.makeText and setText resolve. The new thread
     * only posts to the handler; the Toast work itself runs on the main thread.
     */
    public static void showShort(final Context act, final  int msg,
                                 final int len) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            // Reusing the Toast keeps the application context. The act argument is
                            // only used the first time.
                            if (toast != null) {
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                toast = Toast
                                        .makeText(act.getApplicationContext(), msg, len);
                            }
                            toast.show();
                        }

                    }
                });
            }
        }).start();
    }

    public static void showShort(final Context act, final  String msg,
                                 final int len) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                toast = Toast
                                        .makeText(act.getApplicationContext(), msg, len);
                            }
                            toast.show();
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the caller's thread and does nothing if no toast has been shown yet.
     */
    public static void cancelCurrentToast() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
