/*
 * Measures and empties two cache directories through one lazily created instance. cacheDirs
 * resolves both directories from the application context on every call. getCacheSize sums the file
 * lengths beneath them, and clearCache deletes everything beneath them while keeping each
 * directory itself.
 */
package app.core.edu.tv.cache;

import android.content.Context;
import android.text.format.Formatter;

import com.bumptech.glide.Glide;
import com.priterel.edu.three.activity.MyApplication;

import java.io.File;

/**
 * The caches the app writes: FileCache's files in the external cache directory and Glide's disk
 * cache of images.
 */
public class CacheManager {
    public static CacheManager instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /** "0" when nothing is cached (SettingActivity tests for it), otherwise the size as text. */
    public String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return size == 0 ? "0" : Formatter.formatFileSize(MyApplication.getInstance(), size);
    }

    public void clearCache() {
        for (File dir : cacheDirs()) {
            deleteContents(dir);
        }
    }

    public File[] cacheDirs() {
        Context context = MyApplication.getInstance();
        // getExternalCacheDir may return null, for instance when external storage is unavailable;
        // sizeOf and deleteContents both treat a null entry as nothing.
        return new File[]{context.getExternalCacheDir(), Glide.getPhotoCacheDir(context)};
    }

    /**
     * Example: a directory holding files of 1000 and 2500 bytes plus a subdirectory with one
     * 500-byte file gives 4000. An unreadable directory, whose listFiles is null, adds 0.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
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

    public static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }
}
