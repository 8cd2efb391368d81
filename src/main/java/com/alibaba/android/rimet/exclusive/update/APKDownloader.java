package com.alibaba.android.rimet.exclusive.update;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ResourceUtils;

/**
 * Downloads the update's APK (one download at a time) into the app's files, under the hash of its
 * url, and tells its listener how the download goes.
 */
public final class APKDownloader {

    /** Told when a download starts, how far it is, and how it ended. */
    public interface ProgressChangeListener {
        void onProgressStarted();

        void onProgressChange(int percent);

        /**
         * @param status 0: failed; 1: done; 2: already downloading
         * @param message the APK's path when done, else why not
         */
        void onComplete(int status, String message);
    }

    public ProgressChangeListener listener;
    public final AtomicBoolean downloading = new AtomicBoolean(false);

    /** Where the APK of that name is kept. */
    public static String getApkFilePath(String fileName) {
        File dir = new File(ResourceUtils.appContext().getFilesDir(), "upgrade");
        return new File(dir, fileName + ".apk").getPath();
    }

    public void notifyComplete(int status, String message) {
        if (status != 2) {
            downloading.set(false);
        }
        if (listener != null) {
            listener.onComplete(status, message);
        }
    }
}
