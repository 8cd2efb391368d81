package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Reports a fixed "param error" code to the listener when run. The listener must not be null.
 */
public final class ParamErrorRunnable implements Runnable {
    final SpaceRpc this$0;
    final ApiEventListener val$finalListener;

    public ParamErrorRunnable(SpaceRpc this$0, ApiEventListener apiEventListener) {
        this.this$0 = this$0;
        this.val$finalListener = apiEventListener;
    }

    @Override
    public final void run() {
        this.val$finalListener.onException("20170720", "param error");
    }
}
