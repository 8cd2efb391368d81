/*
 * Runnable that tells the listener a parameter was invalid, using the fixed code string "20170720"
 * and the localized invalid-parameter text; it keeps no other state.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class InvalidParamTipTask implements Runnable {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public InvalidParamTipTask(SpaceRpc spaceRpc, ApiEventListener listener) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onException("20170720", SpaceRpc.getString(R.string.dt_cspace_invalid_param_tip));
    }
}
