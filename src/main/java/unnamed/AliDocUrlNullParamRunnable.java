/*
 * Wraps an ApiEventListener in a Runnable; running it reports error code "700" with a fixed
 * null-parameter message to that listener.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class AliDocUrlNullParamRunnable implements Runnable {
    final ApiEventListener listener;

    public AliDocUrlNullParamRunnable(ApiEventListener apiEventListener) {
        this.listener = apiEventListener;
    }

    @Override
    public final void run() {
        this.listener.onException("700", "generateAliDocUrlForWebView: null param");
    }
}
