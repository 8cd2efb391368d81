package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Hands a result or a failure to a listener on the main thread; a null listener gets nothing.
 */
public final class LoginCallbacks {
    private LoginCallbacks() {
    }

    public static <T> void postData(final ApiEventListener<T> listener, final T data) {
        if (listener != null) {
            MainHandler6.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataReceived(data);
                }
            });
        }
    }

    public static void postException(final ApiEventListener listener, final String code, final String reason) {
        if (listener != null) {
            MainHandler6.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onException(code, reason);
                }
            });
        }
    }

    public static <T> void dispatchSuccess(ApiEventListener<T> listener, T data) {
        postData(listener, data);
    }

    public static void dispatchError(ApiEventListener listener, String code, String reason) {
        postException(listener, code, reason);
    }

    public static void notifyException(ApiEventListener listener, String code, String reason) {
        postException(listener, code, reason);
    }
}
