/*
 * Reads the versionCode of the app's own package through DJKContext.getInstance(), so callers pass
 * no Context; a failed lookup returns 0.
 */
package com.meltarix.android.dfdajkang.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meltarix.android.dfdajkang.app.DJKContext;

/**
 * The installed version code, read through the application instance.
 */
public class DeviceUtil {

    public static int getCurrVersionCode() {
        Context ctx = DJKContext.getInstance();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Android requires versionCode to be above 0, so 0 marks the failed lookup.
            return 0;
        }
    }
}
