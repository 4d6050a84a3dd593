/*
 * Both methods cover getCacheDir and, only while external storage is mounted, getExternalCacheDir.
 * getTotalCacheSize sums file lengths recursively and formats the total with getFormatSize, while
 * clearAllCache deletes everything inside those dirs but keeps the dirs themselves.
 */
package com.meltarix.android.dfdajkang.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and clears the app's internal and external cache dirs.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context ctx) throws Exception {
        long size = getFolderSize(ctx.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(ctx.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context ctx) {
        deleteContents(ctx.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(ctx.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // A null dir, such as a missing external cache, or a listing that fails ends the walk.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Contents go first, since File.delete fails on a non-empty directory.
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) return 0;
        File[] files = file.listFiles();
        // A non-directory argument counts as its own length.
        if (files == null) return file.length();
        long size = 0;
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Below 1KB gives "0KB"; otherwise KB, MB or GB with at most two decimals, e.g. "12.34KB", "1.2MB".
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) return "0KB";
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // For example, 1536 bytes gives 1.5 KB and prints "1.5KB"; 5242880 bytes gives 5120 KB,
        // steps up once to 5, and prints "5MB" after the trailing zeros are stripped.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
