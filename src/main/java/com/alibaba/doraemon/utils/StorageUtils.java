package com.alibaba.doraemon.utils;

import android.content.Context;

import java.io.File;

/**
 * Directories of the application's files, by module and business name.
 */
public class StorageUtils {
    public enum FileType {
        IMAGES, VIDEOS, AUDIOS, OTHER
    }

    public static String getExternalFilesDir(Context context, String module, String biz, FileType type) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return makeDir(root, module, biz, type);
    }

    public static String getInternalFilesDir(Context context, String module, String biz, FileType type) {
        return makeDir(context.getFilesDir(), module, biz, type);
    }

    private static String makeDir(File root, String module, String biz, FileType type) {
        File dir = new File(root, module);
        if (biz != null) {
            dir = new File(dir, biz);
        }
        if (type != null) {
            dir = new File(dir, type.name().toLowerCase());
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The module's cache directory for the business, on external storage when there is one. */
    public static String getExternalCacheDir(Context context, String module, String biz) {
        return getExternalCacheDir(context, module, biz, null);
    }

    public static String getExternalCacheDir(Context context, String module, String biz, FileType type) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        return makeDir(root, module, biz, type);
    }
}
