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

    public static <T> void notifyResult(DDCallback<T> callback, T data) {
        CallbackUtils3.notifySuccess(callback, data);
    }

    public static void notifyResult(DDCallback<?> callback, ErrorInfo error) {
        CallbackUtils3.notifyFail(callback, error);
    }
}
