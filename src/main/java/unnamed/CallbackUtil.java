package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;

/** Null-safe answers to a DDCallback. */
public final class CallbackUtil {
    public static void notifyFail(DDCallback<?> callback, ErrorInfo error) {
        CallbackUtils3.notifyFail(callback, error);
    }

    public static <T> void notifySuccess(DDCallback<T> callback, T data) {
        CallbackUtils3.notifySuccess(callback, data);
    }

    /** An ErrorInfo fails the callback; any other result (null too) is its success. */
    @SuppressWarnings("unchecked")
    public static void notifyResult(DDCallback callback, Object result) {
        if (result instanceof ErrorInfo) {
            CallbackUtils3.notifyFail(callback, (ErrorInfo) result);
        } else {
            CallbackUtils3.notifySuccess(callback, result);
        }
    }
}
