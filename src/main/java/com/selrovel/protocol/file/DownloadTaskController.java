/*
 * Cancel handle for one download. Cancelling it cancels and releases the connection, and the
 * download counts as cancelled once either this handle or the wrapped Downloader.Controller has
 * been cancelled.
 */
package com.selrovel.protocol.file;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.file.download.DownloadController;
import com.selrovel.protocol.file.download.Downloader;

public class DownloadTaskController implements DownloadController{
    public LWPConnection connection;
    public String tag;
    public Downloader.Controller controller;
    public String  url;
    public boolean canceled = false;

    public DownloadTaskController(LWPConnection connection, Downloader.Controller controller) {
        this.connection = connection;
        this.controller = controller;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public synchronized void cancel() {
        if(isCanceled()){
            return;
        }
        TraceLogger.i("[down] down cancel %s %s %s", tag, connection, url);
        if (connection != null) {
            connection.cancel();
            connection.release();
        }
        canceled = true;
    }

    @Override
    public synchronized boolean isCanceled() {
        return canceled || (controller != null && controller.isCanceled());
    }
}
