/*
 * Reports the size of Glide's photo cache directory and clears both the memory and disk caches.
 * getCacheSize adds up file lengths over the directory tree and formats the total in 1024-based
 * units. clearImageAllCache moves disk clearing to a new thread when it is called on the main
 * thread. One lazily created instance is shared, and it keeps no state.
 */
package com.pelravan.user.util;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of Glide's image cache (the settings page's "清除缓存").
 */
public class GlideCacheUtil {
    private static final String TAG = "GlideCacheUtil";
    private static GlideCacheUtil instance;

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * Size of the image disk cache as text, e.g. "1.25MB".
     */
    public String getCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context);
        return formatSize(cacheDir == null ? 0 : folderSize(cacheDir));
    }

    /**
     * Clears the memory cache and the disk cache. Glide clears its disk cache only off the main
     * thread, so from the main thread that part runs on a worker thread.
     */
    public void clearImageAllCache(Context context) {
        // Takes the application Context so the worker thread never holds an Activity.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Glide clears memory only on the main thread, so a call from a worker thread clears
            // the disk alone.
            Glide.get(appContext).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    clearDisk(appContext);
                }
            }).start();
        } else {
            clearDisk(appContext);
        }
    }

    private void clearDisk(Context context) {
        Glide.get(context).clearDiskCache();
        File cacheDir = Glide.getPhotoCacheDir(context);
        if (cacheDir != null) {
            // After Glide's own clear, any files left in the directory are deleted one by one; the
            // directory itself stays.
            deleteContents(cacheDir);
        }
    }

    private void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a readable directory; there is nothing to delete
        // then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory is emptied first because File.delete fails on a directory that still
                // has entries.
                deleteContents(file);
            }
            if (!file.delete()) {
                Log.w(TAG, "could not delete " + file);
            }
        }
    }

    private long folderSize(File file) {
        // A plain file counts its length. A directory counts the sum of its tree, and an
        // unreadable directory counts 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        // Below 1024 bytes the raw count is shown, e.g. 512 gives "512B". Each further step
        // divides by 1024: 1310720 bytes is 1280 KB, which is 1.25 MB, so it shows "1.25MB".
        if (kb < 1) {
            return bytes + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return twoDecimals(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return twoDecimals(mb) + "MB";
        }
        return twoDecimals(gb) + "GB";
    }

    private String twoDecimals(double value) {
        // BigDecimal.valueOf works from the double's shortest decimal text, so HALF_UP rounds the
        // value as it prints; e.g. 1.125 becomes "1.13".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
