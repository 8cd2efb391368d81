/*
 * Resumes a prepared media download after a storage-permission request. A grant calls downloadAll
 * with the stored map, params and callback. A denial or never-ask ends the request with an
 * exception after the superclass handling runs.
 */
package unnamed;

import com.alibaba.wukong.Callback;

import java.util.Map;

final class PermissionCallback extends PermissionListener {

    final MediaDownloadManager manager;
    final Map mediaMessages;
    final Map downloadParams;
    final Callback callback;

    PermissionCallback(MediaDownloadManager manager, Map mediaMessages, Map downloadParams, Callback callback) {
        this.manager = manager;
        this.mediaMessages = mediaMessages;
        this.downloadParams = downloadParams;
        this.callback = callback;
    }

    @Override
    public void grant() {
        Logger4.log("MediaDownloadManager", "permission grant");
        // The map was built before the request, so a grant starts downloading without reloading
        // messages.
        manager.downloadAll(mediaMessages, downloadParams, callback);
    }

    @Override
    public void onDenied() {
        // The superclass handling runs first; then the caller gets the exception.
        super.onDenied();
        Logger4.log("MediaDownloadManager", "permission denied");
        CallbackUtils.onException(callback, "", "permission denied");
    }

    @Override
    public void onNeverAsk() {
        super.onNeverAsk();
        Logger4.log("MediaDownloadManager", "permission never ask");
        CallbackUtils.onException(callback, "", "no permission");
    }

}
