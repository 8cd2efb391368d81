/*
 * Wraps a caller's stop-live callback and posts each event through CallbackUtils.runOnUiThread.
 * Success commits scene_live_end with "0" and failure with "1" before the caller's callback runs.
 * In debug mode a failure toast follows.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

// Moves the stop-live result to the UI thread and records whether ending the live succeeded.
final class StopLiveCallback implements Callback<StopLiveRspObject> {

    /**
     * Must be non-null, because each Runnable below calls it without a check.
     */
    private final Callback<StopLiveRspObject> callback;

    StopLiveCallback(Callback<StopLiveRspObject> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final StopLiveRspObject data) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The event state is committed before the caller's callback runs, so it is
                // recorded even if that callback throws.
                LiveEventStateStatistician.commitEventState2("scene_live_end", "0");
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void onException(final String code, final String reason) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveEventStateStatistician.commitEventState2("scene_live_end", "1");
                callback.onException(code, reason);
                // As in wrapCallbackOnUi, the debug-only toast follows the caller's onException.
                if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    ToastUtils.showToast(StringUtils2.join(new String[]{"code=", code, "; reason = ", reason}), null, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Progress commits no event state; it is only reposted.
     */
    @Override
    public void onProgress(final StopLiveRspObject data, final int progress) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(data, progress);
            }
        });
    }
}
