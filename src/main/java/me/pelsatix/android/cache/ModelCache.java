/*
 * Keeps Parcelable models in a HashMap by key, each access synchronized on the cache so threads
 * can share one instance.
 */
package me.pelsatix.android.cache;

import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of Parcelable models by key.
 */
public class ModelCache {
    private final Map<String, Parcelable> mMap = new HashMap<>();

    public synchronized void put(String key, Parcelable value) {
        mMap.put(key, value);
    }

    /**
     * Returns Object, not Parcelable, so callers cast; an absent key gives null.
     */
    public synchronized Object get(String key) {
        return mMap.get(key);
    }

    public synchronized void remove(String key) {
        mMap.remove(key);
    }
}
