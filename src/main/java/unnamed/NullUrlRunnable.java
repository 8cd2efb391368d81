package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Tells the listener that no document url can be made: the document's space or file is missing. */
public final class NullUrlRunnable implements Runnable {
    private final ApiEventListener<String> listener;

    public NullUrlRunnable(ApiEventListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onException("700", "generateAliDocUrlForWebView: null param");
        }
    }
}
