/*
 * Reads versionName from the package manager for the context's own package, returning an empty
 * string if the package lookup fails.
 */
package com.meltarix.android.dfdajkang.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version name.
 */
public class CurrentVersion {

    public static String getVerName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
