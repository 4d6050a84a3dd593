package com.meltarix.android.dfdajkang.view;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets the content draw under a translucent status bar.
 */
public class StatusBarUtil {

    public static void setTranslucent(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat). Older versions are left as they
        // are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
