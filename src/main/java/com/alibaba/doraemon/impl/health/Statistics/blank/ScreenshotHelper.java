/*
 * Captures an activity's decor view through its drawing cache and saves it as an image file, named
 * by the caller, under an external cache directory built from module "blank" and biz "screenshot".
 * BlankReporter calls getCurrentScreenshotBitmapFile, which hands the bitmap to
 * saveScreenshotToTmpFile; the reporter then uploads and deletes the file. A missing window or an
 * escaping exception yields null, and the caller then alarms without a screenshot.
 */
package com.alibaba.doraemon.impl.health.Statistics.blank;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotHelper {

    private static final String FILE_MODULE = "blank";
    private static final String FILE_BIZ_NAME = "screenshot";

    private static volatile ScreenshotHelper sInstance;

    public static ScreenshotHelper getInstance() {
        if (sInstance == null) {
            synchronized (ScreenshotHelper.class) {
                if (sInstance == null) {
                    sInstance = new ScreenshotHelper();
                }
            }
        }

        return sInstance;
    }

    private ScreenshotHelper() {

    }

    /**
     * 获取当前页面截屏文件
     *
     * @param activity Activity
     * @param fileName FileName
     * @return
     */
    public File getCurrentScreenshotBitmapFile(Activity activity, String fileName) {
        // The activity can be null because the reporter passes the result of a weak reference.
        if (null == activity || null == activity.getWindow() || null == activity.getWindow().getDecorView()) {
            return null;
        }

        File file;
        try {
            // Enabling the drawing cache lets getDrawingCache build the bitmap; it is disabled
            // again after saving.
            activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
            final Bitmap bitmap = activity.getWindow().getDecorView().getDrawingCache();
            file = saveScreenshotToTmpFile(activity, bitmap, fileName);
            activity.getWindow().getDecorView().setDrawingCacheEnabled(false);
        } catch (Throwable e) {
            // Any failure is turned into null, so the caller falls back to an alarm with no
            // screenshot.
            file = null;
        }

        return file;
    }

    /**
     * 保存截屏到临时文件
     *
     * @param context  Context
     * @param bitmap   Bitmap
     * @param fileName FileName
     * @return
     */
    public File saveScreenshotToTmpFile(Context context, Bitmap bitmap, String fileName) {
        // A null bitmap, for example when the drawing cache could not be built, returns null
        // without touching storage.
        if (null == context || null == bitmap || TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = null;

        try {
            String cachePath = StorageUtils.getExternalCacheDir(context, FILE_MODULE, FILE_BIZ_NAME);
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cacheDir.mkdirs();
            }

            // Reusing a name overwrites the earlier file, since FileOutputStream truncates it; two
            // alarms for "Home" both write "Home.png".
            file = new File(cachePath, fileName);
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // Compresses as JPEG at quality 100, the highest setting; the finally block closes
                // the stream even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (Throwable e) {
            // The exception is printed, and the method returns the File already assigned, not
            // null.
            e.printStackTrace();
        }

        return file;
    }
}
