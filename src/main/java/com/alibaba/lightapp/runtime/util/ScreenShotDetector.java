package com.alibaba.lightapp.runtime.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/** Tells its listener of each screenshot the person takes: a new picture whose path names a screenshot. */
public class ScreenShotDetector {
    public IScreenShotDetectorListener listener;
    private final Context context;
    private ContentObserver observer;

    public ScreenShotDetector(Context context) {
        this.context = context;
    }

    public void start() {
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        String path = latestPath();
                        if (listener != null && path != null && path.toLowerCase().contains("screenshot")) {
                            listener.onDetected(path);
                        }
                    }
                });
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private String latestPath() {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Throwable t) {
            return null;
        }
    }

    public interface IScreenShotDetectorListener {
        void onDetected(String imgFile);
    }
}
