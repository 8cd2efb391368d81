/*
 * Downloads one dynamic so described by a DynamicSoInfo2 and merges concurrent requests for the
 * same target path. The first task for a path registers a callback list in
 * DsoDownloadManager.pendingCallbacks and starts a request, handing the response to
 * DsoDownloadReceiver; later tasks for that path only append their callback. Each callback
 * forwards progress, success and failure to the caller's listener. On success it also marks the
 * info's key as verified in the loader, so later checks skip hashing.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

final class DsoDownloadTask implements Runnable {
    final DynamicSoLoader2 loader;
    final DynamicSoInfo2 info;
    /**
     * May be null; every forward to it is guarded.
     */
    final DynamicSoManager.OnDynamicSoLoadCallback listener;

    DsoDownloadTask(DynamicSoLoader2 loader, DynamicSoInfo2 info, DynamicSoManager.OnDynamicSoLoadCallback listener) {
        this.loader = loader;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (info != null) {
            DsoUtils.log(info.name, ", start downloadDso");
        }

        DsoDownloadManager manager = DsoDownloadManager.getInstance();
        DynamicSoInfo2 dynamicSo = info;
        // Built before the null check, so even the null-info failure reaches the listener through
        // the same forwarding callback.
        Callback<Void> callback = new Callback<Void>() {
            @Override
            public void onProgress(Void data, int progress) {
                if (listener != null) {
                    listener.onProgress(data, progress);
                }
            }

            @Override
            public void onSuccess(Void result) {
                DsoUtils.log(info.name, ", download dso success and fill checkTime key:", info.key);
                // With info.key in verifiedKeys, isSoAvailable and checkSoDownloaded accept the
                // file without hashing it again.
                loader.verifiedKeys.add(info.key);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                if (listener != null) {
                    listener.onException(errorCode, reason);
                }
            }
        };

        if (dynamicSo == null) {
            DsoUtils.log("download dso failed: dynamicSo is null");
            // Error "90001" reports missing parameters; neither a pending entry nor a request is
            // created.
            callback.onException("90001", AppContextHolder3.getInstance().getContext().getString(AppResources4.StringResources.dt_dynamic_so_error_msg_params_error));
            return;
        }

        String name = dynamicSo.name;
        DsoUtils.log(name, ", start download dso, url:", dynamicSo.url, " path:", dynamicSo.path, " hash:", dynamicSo.hash);

        // a download of the same file is already running: only queue the callback
        if (manager.pendingCallbacks.containsKey(dynamicSo.path) && manager.pendingCallbacks.get(dynamicSo.path) != null) {
            // Logged when a request for this path is already registered; the callback is queued on
            // it and no second request starts.
            DsoUtils.log(name, ", download dso is doing and add callback to list");
            manager.pendingCallbacks.get(dynamicSo.path).add(callback);
            return;
        }

        List<Callback<Void>> callbacks = new ArrayList<>();
        callbacks.add(callback);
        // The list is registered before the request starts, so a second task for the same path
        // finds it and queues its callback instead of downloading again.
        manager.pendingCallbacks.put(dynamicSo.path, callbacks);

        Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.setRequestUrl(dynamicSo.url);
        request.setRequestParam("User-Agent", AppContextHolder3.getInstance().userAgentProvider.getWKUserAgent());
        request.setPerfTag(DsoDownloadManager.class.getName());
        request.setCacheable(true);
        request.markHugeDownload();
        request.setResponseReceiver(new DsoDownloadReceiver(manager, dynamicSo, name));
        request.start();
    }
}
