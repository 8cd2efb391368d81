/*
 * Runnable that reports an invalid result to the listener with the fixed code string "20170720"
 * and the localized invalid-result text; each run makes exactly one error call.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class InvalidResultTipTask implements Runnable {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public InvalidResultTipTask(SpaceRpc spaceRpc, ApiEventListener listener) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onException("20170720", SpaceRpc.getString(R.string.dt_cspace_invalid_result_tip));
    }
}
