/*
 * Adapts an ApiEventListener<Void> to the Callback<Void> interface and reposts each event through
 * CallbackUtils.runOnUiThread. LiveRpcClient.sendUnwatchDing creates one of these for each
 * request.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.Callback;

final class UiThreadCallback implements Callback<Void> {
    final ApiEventListener<Void> listener;
    final LiveRpcClient client;

    UiThreadCallback(LiveRpcClient liverpcclient, ApiEventListener<Void> apieventlistener) {
        client = liverpcclient;
        listener = apieventlistener;
    }

    @Override
    public final void onException(final String errorCode, final String errorMsg) {
        // A null listener drops the event before anything is posted.
        if(listener != null)
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    listener.onException(errorCode, errorMsg);
                }
            });
    }

    @Override
    public final void onProgress(final Void data, final int progress) {
        // Progress is reposted the same way, keeping both the data and the progress value.
        if(listener != null)
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    listener.onProgress(data, progress);
                }
            });
    }

    @Override
    public final void onSuccess(final Void data) {
        if(listener != null)
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Success is delivered as onDataReceived, the listener's method for a received
                    // result.
                    listener.onDataReceived(data);
                }
            });
    }
}
