package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Reports to an API listener.
 */
public final class ApiEventHelper {

    private ApiEventHelper() {
    }

    /** Tells the listener the call failed, with its code and reason. */
    public static void onException(ApiEventListener<?> listener, String code, String reason) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }
}
