/*
 * Sums file lengths recursively over the internal and external cache directories and formats the
 * total, or deletes everything under both while keeping the directories themselves.
 */
package com.melvotia.lpt.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheUtils {

    /**
     * The total size of the cache directories, e.g. "0.00KB" or "1.25MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // A null external cache directory, as when external storage is not available, counts as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes the contents of the cache directories.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles gives null on an I/O error; that folder then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first, since File.delete removes only empty ones; failed
                // deletes are ignored.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return scaled(kb) + "KB";
        }
        // 1,310,720 bytes give 1280 KB, which is not under 1024, so the result is 1.25MB.
        double mb = kb / 1024;
        if (mb < 1024) {
            return scaled(mb) + "MB";
        }
        return scaled(mb / 1024) + "GB";
    }

    private static String scaled(double value) {
        // new BigDecimal(double) keeps the double's exact value before it is rounded half up to
        // two places.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
