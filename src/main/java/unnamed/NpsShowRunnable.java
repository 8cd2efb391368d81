/*
 * When run, shows a feedback prompt on the current thread: it passes the stored business key,
 * scene and callback to the feedback service, with null as the second argument, then logs that the
 * prompt was requested.
 */
package unnamed;

import com.alibaba.dingtalk.feedback.FeedbackCallback;
import com.alibaba.dingtalk.feedback.FeedbackInterface;

public final class NpsShowRunnable implements Runnable {

    final String bizKey;
    final String scene;
    final String extra;
    final FeedbackCallback callback;

    public NpsShowRunnable(String bizKey, String scene, FeedbackCallback callback) {
        this.bizKey = bizKey;
        this.extra = null;
        this.scene = scene;
        this.callback = callback;
    }


    @Override
    public final void run() {
        FeedbackInterface.getInstance().showFeedback(bizKey, null, scene, callback);
        Logger4.log("NpsUtils", "showNps()...");
    }
}
