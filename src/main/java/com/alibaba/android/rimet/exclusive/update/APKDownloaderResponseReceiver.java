package com.alibaba.android.rimet.exclusive.update;

import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Receives the APK's download: tells the downloader's listener it started and how far it is, writes
 * the answer to the APK's file (through a part file, so a broken download leaves no APK) and ends
 * the download with the file's path, or with why it failed.
 */
public final class APKDownloaderResponseReceiver implements ResponseReceiver {
    private final APKDownloader downloader;
    private final String fileName;
    private int lastPercent = -1;

    public APKDownloaderResponseReceiver(APKDownloader downloader, String fileName) {
        this.downloader = downloader;
        this.fileName = fileName;
    }

    @Override
    public void onRequestStarted(Request request) {
        if (downloader.listener != null) {
            downloader.listener.onProgressStarted();
        }
    }

    @Override
    public void onProgressChange(Request request, long currentSize, long totalSize) {
        if (totalSize <= 0) {
            return;
        }
        int percent = (int) (currentSize * 100 / totalSize);
        if (percent != lastPercent && downloader.listener != null) {
            lastPercent = percent;
            downloader.listener.onProgressChange(percent);
        }
    }

    @Override
    public void onRequestFinsh(Request request, Response response) {
        if (response == null || !response.isSuccess() || response.getResponseBody() == null) {
            downloader.notifyComplete(0, response == null ? "no response" : response.getErrorDescription());
            return;
        }
        File apk = new File(APKDownloader.getApkFilePath(fileName));
        File part = new File(apk.getPath() + ".part");
        apk.getParentFile().mkdirs();
        try (InputStream in = response.getResponseBody(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            downloader.notifyComplete(0, e.getMessage());
            return;
        }
        if (!part.renameTo(apk)) {
            part.delete();
            downloader.notifyComplete(0, "cannot keep the apk");
            return;
        }
        downloader.notifyComplete(1, apk.getPath());
    }
}
