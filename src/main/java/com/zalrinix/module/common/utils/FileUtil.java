/*
 * Measures and empties the app's cache folders. Both public methods cover the internal cache dir
 * and, when external storage is mounted, the external one too. Sizes are summed by walking each
 * tree recursively and then formatted in 1024-based units.
 */
package com.zalrinix.module.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class FileUtil {

    /**
     * Size of the internal and (when mounted) external cache dirs, e.g. "0K", "12.34KB", "1.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file adds its length. A path that does not exist reports length 0 and so
            // adds nothing.
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null when a folder cannot be listed, and such a folder then counts as
        // 0.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes the contents of dir and everything below, keeping dir itself.
     */
    private static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteDir(child);
                // Children are emptied first, because File.delete removes a directory only when it
                // is empty.
                child.delete();
            }
        }
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // Anything under 1024 bytes shows as "0K". For example, 1536 bytes is 1.5 KB and gives
        // "1.50KB".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", gb);
    }
}
