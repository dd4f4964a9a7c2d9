/*
 * Measures and empties the app's cache folders. cacheDirs lists the roots, sizeOf walks each tree
 * and adds up file lengths, and formatSize turns the byte total into a short label. clearAllCache
 * deletes each root's children recursively with delete, so the roots themselves remain.
 */
package com.evterio.usercenter.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's cache folders: the internal cache and, when there is one, the external cache.
 */
public class FileCacheUtils {

    /** The folders' total size, e.g. "0K", "512.00KB", "3.25MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    /** Deletes what the folders hold; the folders themselves stay. */
    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    /**
     * Divides by 1024 until the value fits its unit, then rounds to two decimals. Anything under
     * 1024 bytes gives "0K". For example, 3,407,872 bytes is 3328 KB, which is 3.25 MB, so the
     * result is "3.25MB". Locale.US keeps a dot as the decimal mark.
     */
    static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    private static List<File> cacheDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        dirs.add(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable, so in that case
        // only the internal cache is listed.
        if (context.getExternalCacheDir() != null) {
            dirs.add(context.getExternalCacheDir());
        }
        return dirs;
    }

    private static long sizeOf(File file) {
        // Anything that is not a plain file is treated as a folder. A null listFiles, as for a
        // missing or unreadable path, adds nothing.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children are deleted first because File.delete cannot remove a folder that still holds
        // entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
