/*
 * Validates a download request, then builds an RpcFileDownloader around a SegmentValidator for the
 * item, registers the listener and starts it. Invalid input never reaches the downloader: it is
 * reported at once through onException with PARAMETER_ERROR. Controller lets a caller cancel by
 * releasing the LWPConnection it was handed. Its cancel, isCanceled and setConnection methods are
 * synchronized on the controller.
 */
package com.selrovel.protocol.file.download;

import android.content.Context;
import android.text.TextUtils;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.file.RpcFileDownloader;
import com.selrovel.protocol.file.SegmentValidator;

import java.util.Map;

public class Downloader {

    public Context mContext;

    public Downloader(Context context) {
        // Stores the application context rather than the caller's, so the downloader does not keep
        // an Activity alive.
        this.mContext = context.getApplicationContext();
    }

    public void download(String url, DownloadListener downloadListener) {
        if (TextUtils.isEmpty(url)) {
            TraceLogger.i("[down] down url is empty");
            // The listener must be non-null here, because it is called without the null check the
            // FileItem overloads make.
            downloadListener.onException(String.valueOf(Constants.ErrorCode.PARAMETER_ERROR.code()), Constants.ErrorCode.PARAMETER_ERROR.reason());
            return;
        }

        FileItem fileItem = new FileItem(url);
        download(fileItem, downloadListener);
    }

    /**
     * 下载文件
     *
     * @param fileItem 下载的文件信息
     * @param downloadListener 下载的进度和结果监听
     */
    public void download(final FileItem fileItem, DownloadListener downloadListener) {
        if (fileItem == null || TextUtils.isEmpty(fileItem.getUri())) {
            TraceLogger.i("[down] down param err");
            if (downloadListener != null) {
                downloadListener.onException(String.valueOf(Constants.ErrorCode.PARAMETER_ERROR.code()), Constants.ErrorCode.PARAMETER_ERROR.reason());
            }
            return;
        }

        // WriteToFileDownloader replaces this plain SegmentValidator with a FileSegmentWriter in
        // its own overload.
        RpcFileDownloader rpcFileDownloader = new RpcFileDownloader(mContext, new SegmentValidator(fileItem));
        rpcFileDownloader.addListener(downloadListener);
        rpcFileDownloader.startDownload(fileItem);
    }

    public void download(final FileItem fileItem, DownloadListener downloadListener, Controller controller) {
        download(fileItem, downloadListener, controller, null);
    }

    /**
     * 下载文件
     *
     * @param fileItem 下载的文件信息
     * @param downloadListener 下载的进度和结果监听
     * @param controllerExt 下载控制器，用于取消某个下载
     */
    public void download(final FileItem fileItem, DownloadListener downloadListener, Controller controllerExt, Map<String, String> headers) {
        if (fileItem == null || TextUtils.isEmpty(fileItem.getUri())) {
            TraceLogger.i("[down] down param err");
            if (downloadListener != null) {
                downloadListener.onException(String.valueOf(Constants.ErrorCode.PARAMETER_ERROR.code()), Constants.ErrorCode.PARAMETER_ERROR.reason());
            }
            return;
        }

        // The controller and headers go straight to the downloader; the three-argument overload
        // passes null headers.
        RpcFileDownloader rpcFileDownloader = new RpcFileDownloader(mContext, new SegmentValidator(fileItem), controllerExt,headers);
        rpcFileDownloader.addListener(downloadListener);
        rpcFileDownloader.startDownload(fileItem);
    }

    public static interface DownloadListener {
        void onException(String exceptionCode, String exceptionTip);
        void onFinish(FileSegment message);
        void onProgress(FileSegment message, int progress);
    }

    public static abstract  class DownloadListenerAdapter implements DownloadListener{
        public void onExtraInfo(boolean isLocalSynced, Map<String, String> extrasMap) {

        }
    }

    public static class Controller {
        public boolean mCanceled = false;
        public String mTag;
        public LWPConnection mConnection;

        /**
         * Calling cancel twice is harmless, because the second call returns at once. The
         * connection is released only when cancelForResult does not return 2, and is cleared in
         * either case.
         */
        public final synchronized void cancel() {
            if (mCanceled) return;
            TraceLogger.i("[down] down cancel %s %s", mTag, mConnection);
            if (mConnection != null) {
                if (mConnection.cancelForResult() != 2) {
                    mConnection.release();
                }
                mConnection = null;
            }
            mCanceled = true;
        }

        public final synchronized boolean isCanceled() { return mCanceled; }

        /**
         * A connection set after cancel is never released by the controller, since cancel returns
         * early once mCanceled is true.
         */
        public final synchronized void setConnection(LWPConnection connection) {
            mConnection = connection;
        }

        public final void setTag(String tag) {
            mTag = tag;
        }
    }
}
