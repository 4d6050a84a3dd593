package com.meltarix.android.dfdajkang.app;

import me.pelsatix.android.cache.ModelCache;

/**
 * Process-wide holder of the shared ModelCache.
 */
public class ApplicationModule {
    private static final ApplicationModule INSTANCE = new ApplicationModule();
    private final ModelCache mModelCache = new ModelCache();

    public static ApplicationModule getInstance() {
        return INSTANCE;
    }

    public ModelCache getModelCache() {
        return mModelCache;
    }
}
