/*
 * Resolves per-app storage directories and reports external storage state. The two directory
 * helpers follow the same steps: take the last volume ContextCompat reports for cache or files
 * storage, fall back to the internal cache or files directory, then create the named subdirectory
 * inside it. The two state checks read the primary external storage state and compare it with the
 * mounted constants.
 */
package me.pelsatix.android.extension;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.io.File;

/**
 * Environment Extension
 *
 */
public class EnvironmentExtension {

    private EnvironmentExtension() {

    }

    /**
     * Returns the named subdirectory under the last entry of the external cache directories, or
     * under the internal cache directory when none are reported or that volume is unavailable,
     * creating it if absent.
     */
    public static File getExternalCacheDirs(@NonNull Context context, @NonNull String cacheFileDir) {
        File[] externalCacheDirs = ContextCompat.getExternalCacheDirs(context);

        File mCacheFileDir;
        if (externalCacheDirs != null && externalCacheDirs.length > 0) {
            // The last reported volume is used, so with [primary, removable] the removable one is
            // chosen; an entry is null when its volume is unavailable.
            File internalDiskDir = externalCacheDirs[externalCacheDirs.length - 1];
            mCacheFileDir = new File(internalDiskDir != null ? internalDiskDir : context.getCacheDir(), cacheFileDir);
        } else {
            mCacheFileDir = new File(context.getCacheDir(), cacheFileDir);
        }

        if (!mCacheFileDir.exists()) {
            // Parent directories are created too; the boolean result is not checked, so the path
            // is returned whether or not creation succeeded.
            mCacheFileDir.mkdirs();
        }
        return mCacheFileDir;
    }

    /**
     * Files-directory counterpart of getExternalCacheDirs; type is passed to ContextCompat to pick
     * a subfolder kind such as Environment.DIRECTORY_PICTURES.
     */
    public static File getExternalFilesDirs(@NonNull Context context, @NonNull String type, @NonNull String cacheFileDir) {
        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, type);

        File mCacheFileDir;
        if (externalFilesDirs != null && externalFilesDirs.length > 0) {
            File internalDiskDir = externalFilesDirs[externalFilesDirs.length - 1];
            mCacheFileDir = new File(internalDiskDir != null ? internalDiskDir : context.getFilesDir(), cacheFileDir);
        } else {
            mCacheFileDir = new File(context.getFilesDir(), cacheFileDir);
        }

        if (!mCacheFileDir.exists()) {
            mCacheFileDir.mkdirs();
        }
        return mCacheFileDir;
    }

    /**
     * 外部存储是否可写入
     * 关于外部存储的读写操作权限需要申请。
     *
     * @return boolean
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only a read-write mount counts here; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 外部存储是否可只读
     * 关于外部存储的读写操作权限需要申请。
     *
     * @return boolean
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Unlike the writable check, a read-only mount also counts as readable.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }
}
