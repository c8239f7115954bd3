package app.core.edu.tv.cache;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.priterel.edu.three.activity.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * The caches the app writes: FileCache's files in the external cache directory and Glide's disk
 * cache of images.
 */
public class CacheManager {
    public static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /** "0" when nothing is cached, otherwise the size as text, for example "12.5KB". */
    public String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        if (size == 0) {
            return "0";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
    }

    public void clearCache() {
        for (File dir : cacheDirs()) {
            deleteContents(dir);
        }
    }

    public File[] cacheDirs() {
        Context context = MyApplication.getInstance();
        return new File[]{context.getExternalCacheDir(), Glide.getPhotoCacheDir(context)};
    }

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
