package com.alibaba.android.dingtalkbase.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Downloads one file into a folder on a thread of its own, telling its listener how it goes. */
public class FileDownloaderTask {
    public interface DownloadTaskListener {
        void onTaskStart();

        void onDownloadCancel();

        void onDownloadBegin(long totalLength, String fileType);

        void onDownloading(int downloaded, long totalLength);

        void onDownloadError(DownloaderError error);

        /** fileDir ends with a separator. */
        void onDownloadFinished(String fileDir, String fileName);
    }

    public static class DownloaderError {
        public final int errorCode;
        public final String assistantErrorCode;

        public DownloaderError(int errorCode, String assistantErrorCode) {
            this.errorCode = errorCode;
            this.assistantErrorCode = assistantErrorCode;
        }
    }

    private final DownloadTaskListener listener;

    public FileDownloaderTask(DownloadTaskListener listener) {
        this.listener = listener;
    }

    /** headers go with the request; md5 is not checked here. */
    public void start(final String dir, final String url, final String fileName, final Map<String, String> headers, final String md5) {
        listener.onTaskStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileDir = dir.endsWith(File.separator) ? dir : dir + File.separator;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    long total = connection.getContentLength();
                    listener.onDownloadBegin(total, connection.getContentType());
                    new File(fileDir).mkdirs();
                    int done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(fileDir + fileName)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            listener.onDownloading(done, total);
                        }
                    }
                    listener.onDownloadFinished(fileDir, fileName);
                } catch (Exception e) {
                    listener.onDownloadError(new DownloaderError(-1, e.getClass().getSimpleName()));
                }
            }
        }, "FileDownloaderTask").start();
    }
}
