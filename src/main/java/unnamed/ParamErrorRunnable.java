/*
 * When run, reports error "20170720" with the message "param error" to the listener.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ParamErrorRunnable implements Runnable {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public ParamErrorRunnable(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void run() {
        this.listener.onException("20170720", "param error");
    }
}
