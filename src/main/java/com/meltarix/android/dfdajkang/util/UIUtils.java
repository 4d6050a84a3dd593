/*
 * Stores and fetches Parcelable objects in the application's ModelCache by string key, printing
 * and swallowing any error.
 */
package com.meltarix.android.dfdajkang.util;

import android.os.Parcelable;

import com.meltarix.android.dfdajkang.app.ApplicationModule;

import me.pelsatix.android.cache.ModelCache;

public class UIUtils {
    public static void serialize(String cacheKey, Parcelable data) {
        try {
            ModelCache modelCache = ApplicationModule.getInstance().getModelCache();
            modelCache.put(cacheKey, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Parcelable deserialize(String cacheKey) {
        ModelCache modelCache = null;
        try {
            modelCache = ApplicationModule.getInstance().getModelCache();
            return (Parcelable) modelCache.get(cacheKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed read removes the entry so later lookups don't hit the same value again, and
            // the method then returns null.
            modelCache.remove(cacheKey);
        }
        return null;
    }

}
