/*
 * Logs the outcome of unAuthPayCode and does nothing else; progress updates are ignored.
 */
package unnamed;

import com.alibaba.wukong.Callback;

public final class UnAuthLogCallback implements Callback {
    final PayCodeManager manager;

    public UnAuthLogCallback(PayCodeManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onException(String errCode, String reason) {
        // Errors end here: nothing is passed on or shown to the user.
        PayCodeLogger.log("PayCodeManager", "unAuthPayCode exception, code:", errCode, ", reason:", reason);
    }

    @Override
    public final void onSuccess(Object result) {
        PayCodeLogger.log("PayCodeManager", "unAuthPayCode success");
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
