/*
 * Reads, writes and removes string values in the private preferences file "dfdajkang" through
 * small wrapper objects that all open that same file.
 */
package com.meltarix.android.dfdajkang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over the app's SharedPreferences.
 */
public class SPUtils {
    private final SharedPreferences mSp;

    private SPUtils(Context ctx) {
        mSp = ctx.getSharedPreferences("dfdajkang", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper every call, built on the application context so no activity is held;
     * the platform hands back the same preferences object for one name.
     */
    public static SPUtils getInstance(Context ctx) {
        return new SPUtils(ctx.getApplicationContext());
    }

    public String getString(String key, String def) {
        return mSp.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but readers in this process see the new value at
        // once.
        mSp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }
}
