/*
 * A feedback callback that only logs the completion code and message and takes no further action.
 */
package unnamed;

import com.alibaba.dingtalk.feedback.FeedbackCallback;

public final class NpsFeedbackCallback implements FeedbackCallback {

    @Override
    public final void onCompletion(Code code, String msg) {
        Logger4.log("NpsUtils", "code =" + code + ", msg = " + msg);
    }
}
