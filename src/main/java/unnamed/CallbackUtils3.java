package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;

/**
 * Null-safe answers to a DDCallback. The forms taking an ErrorInfo fail the callback; the others
 * succeed it with the value.
 */
public final class CallbackUtils3 {
    public static <T> void notifySuccess(DDCallback<T> callback, T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void notifyFail(DDCallback<?> callback, ErrorInfo error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }

    public static <T> void callSuccess(DDCallback<T> callback, T data) {
        notifySuccess(callback, data);
    }

    public static <T> void respond(DDCallback<T> callback, T data) {
        notifySuccess(callback, data);
    }

    public static void respond(DDCallback<?> callback, ErrorInfo error) {
        notifyFail(callback, error);
    }

    public static <T> void notify(DDCallback<T> callback, T data) {
        notifySuccess(callback, data);
    }

    public static void notify(DDCallback<?> callback, ErrorInfo error) {
        notifyFail(callback, error);
    }

    @SuppressWarnings("unchecked")
    public static void dispatch(DDCallback callback, Object data) {
        notifySuccess(callback, data);
    }

    public static void dispatch(DDCallback callback, ErrorInfo error) {
        notifyFail(callback, error);
    }

    public static <T> void deliver(DDCallback<T> callback, T data) {
        notifySuccess(callback, data);
    }

    public static void deliver(DDCallback<?> callback, ErrorInfo error) {
        notifyFail(callback, error);
    }

    public static <T> void call(DDCallback<T> callback, T data) {
        notifySuccess(callback, data);
    }

    public static void call(DDCallback<?> callback, ErrorInfo error) {
        notifyFail(callback, error);
    }

    public static <T> void onSuccess(DDCallback<T> callback, T data) {
        notifySuccess(callback, data);
    }

    public static <T> void complete(DDCallback<T> callback, T data) {
        notifySuccess(callback, data);
    }

    public static void deliverError(DDCallback<?> callback, ErrorInfo error) {
        notifyFail(callback, error);
    }

    public static void notifyFailure(DDCallback<?> callback, ErrorInfo error) {
        notifyFail(callback, error);
    }

    public static void onFail(DDCallback<?> callback, ErrorInfo error) {
        notifyFail(callback, error);
    }

    public static void notifyError(DDCallback<?> callback, ErrorInfo error) {
        notifyFail(callback, error);
    }

    /** False, with the callback failed, when the value is missing. */
    public static boolean validate(DDCallback<?> callback, Object value, String name) {
        if (value == null) {
            notifyFail(callback, ErrorInfo.of("invalid param: " + name));
            return false;
        }
        return true;
    }
}
