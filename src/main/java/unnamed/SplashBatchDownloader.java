/*
 * Downloads queued operation splashes strictly one at a time through an OperationSplashCache,
 * starting each download from the previous one's callback. Callers fill pendingSplashes and then
 * call downloadNext once; the run ends with a single true result to the listener. Helpers delete a
 * file tree and gather the non-empty splash ids from a list.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SplashBatchDownloader {
    /**
     * A concurrent queue, so items can be added from another thread while a run is polling.
     */
    public Queue<SplashDataObject> pendingSplashes = new ConcurrentLinkedQueue();
    public OperationSplashCache operationCache = new OperationSplashCache();
    /**
     * Number of downloads started in the current run; reset to 0 when the run ends.
     */
    private int downloadCount = 0;

    /** Downloads the queued splashes one after another and reports once the queue is drained or the limit is hit. */
    public final void downloadNext(final long realmId, final ApiEventListener<Boolean> listener) {
        SplashDataObject pendingSplash = this.pendingSplashes.poll();
        // The limit is checked after polling: once 11 downloads have started, the next call ends
        // the run, so at most 11 start per run. The listener gets true whether or not individual
        // downloads failed.
        if (pendingSplash == null || this.downloadCount > 10) {
            AppLogger2.log("download done, file count is " + this.downloadCount);
            this.downloadCount = 0;
            if (listener != null) {
                listener.onDataReceived(Boolean.valueOf(true));
                return;
            }
            return;
        }
        this.downloadCount++;
        ApiEventListener downloadListener = new ApiEventListener() {
            @Override
            public final void onDataReceived(Object data) {
                SplashBatchDownloader.this.downloadNext(realmId, listener);
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String errorCode, String errorMessage) {
                // A failure does not stop the batch; the chain moves on before the error is
                // logged.
                SplashBatchDownloader.this.downloadNext(realmId, listener);
                AppLogger2.log(StringUtils2.concat("download operation splash failed, error code is ", errorCode, " error msg is ", errorMessage));
            }
        };
        // mediaId serves as the file name, the same name OperationSplashCache.getSplashFilePath
        // reads back.
        this.operationCache.download(realmId, pendingSplash, pendingSplash.mediaId, downloadListener);
    }

    public final void deleteRecursively(File fileOrDirectory) {
        // A null or missing path is left alone.
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }
    }

    public static Set<String> collectSplashIds(List<SplashDataObject> list) {
        Set<String> validList = new HashSet<>();
        // Duplicate ids collapse in the set; null entries and empty ids are skipped with a log
        // line.
        for (SplashDataObject operationSplash : list) {
            if (operationSplash == null || TextUtils.isEmpty(operationSplash.splashId)) {
                AppLogger2.log("splash id is empty, skip getting valid splash id to set");
            } else {
                validList.add(operationSplash.splashId);
            }
        }
        return validList;
    }
}
