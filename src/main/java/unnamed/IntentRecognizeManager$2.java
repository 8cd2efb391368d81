/*
 * Runnable that, when run, reports an exception to the given listener with code "0" and reason
 * "wrong params", so the failure arrives on whichever thread runs it.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class IntentRecognizeManager$2 implements Runnable {
    final IntentRecognizeManager manager;
    final ApiEventListener listener;

    public IntentRecognizeManager$2(IntentRecognizeManager manager, ApiEventListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onException("0", "wrong params");
    }
}
