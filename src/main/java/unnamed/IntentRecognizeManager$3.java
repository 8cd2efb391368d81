/*
 * Runnable that passes an intent-recognition result, captured when it is built, to the listener's
 * onDataReceived when run. This lets the caller choose the thread that delivers the result.
 */
package unnamed;

import com.alibaba.android.dingtalk.search.base.idl.object.IntentRecognizeResultObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class IntentRecognizeManager$3 implements Runnable {
    final IntentRecognizeManager manager;
    final ApiEventListener listener;
    final IntentRecognizeResultObject result;

    public IntentRecognizeManager$3(IntentRecognizeManager manager, ApiEventListener listener, IntentRecognizeResultObject result) {
        this.manager = manager;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        listener.onDataReceived(result);
    }
}
