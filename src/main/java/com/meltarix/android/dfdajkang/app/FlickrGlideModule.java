/*
 * Glide module that gives Glide a 100 MiB disk cache, placed in external cache storage when it is
 * mounted and in internal storage otherwise, and moves Glide's view tag to a resource id.
 */
package com.meltarix.android.dfdajkang.app;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.meltarix.android.dfdajkang.R;

public class FlickrGlideModule implements GlideModule {


    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, used as the limit for either cache location.
     */
    private static final int DEFAULT_DISK_SIZE = 100 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        DiskCache.Factory diskCacheFactory;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            diskCacheFactory = new ExternalCacheDiskCacheFactory(context, DEFAULT_DISK_SIZE);
        } else {
            diskCacheFactory = new InternalCacheDiskCacheFactory(context, DEFAULT_DISK_SIZE);
        }
        builder.setDiskCache(diskCacheFactory);

        // Glide then keeps its request under this id, leaving the view's plain tag free for other
        // code.
        ViewTarget.setTagId(R.id.image_tag);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

}
