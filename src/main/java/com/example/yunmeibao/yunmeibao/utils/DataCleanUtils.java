/*
 * Measures and empties the app's internal cache folder and, only while external storage is
 * mounted, its external cache folder. Sizes are summed recursively in bytes and turned into text
 * by getFormatSize. clearAllCache ends by calling getTotalCacheSize, so its result reflects
 * whatever could not be deleted.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and cleaning of the app's cache folders (internal cache and, when mounted, external cache).
 */
public class DataCleanUtils {

    private DataCleanUtils() {
    }

    /** Total cache size as text, e.g. "0K", "12.50KB", "3.20MB". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /** Empties the cache folders and returns the size left afterwards (normally "0K"). */
    public static String clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
        return getTotalCacheSize(context);
    }

    /**
     * Deletes everything below dir but keeps dir itself. Sub-folders are emptied first because
     * File.delete fails on a non-empty directory.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null when the folder cannot be read, and there is then nothing to
        // walk.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // A failed delete is ignored here; whatever is left shows up in the size that
            // clearAllCache returns.
            child.delete();
        }
    }

    /**
     * A null or missing folder counts as 0 bytes, and a plain file counts as its length.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Divides by 1024 per step and stops at the first unit whose value is below 1024, rounded
     * half-up to two decimals. For example, 1536 bytes gives 1.5, printed as "1.50KB". Anything
     * under 1024 bytes prints "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
