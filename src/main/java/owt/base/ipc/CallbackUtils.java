/*
 * Static helpers that forward a success or a failure to a callback, doing nothing when the
 * callback is null.
 */
package owt.base.ipc;

public class CallbackUtils {
    public static <T> void onSuccess(Callback<T> cb, T result) {
        if (cb != null) {
            cb.onSuccess(result);
        }
    }

    public static <T> void onFail(Callback<T> cb, int code, String msg) {
        if (cb != null) {
            cb.onFail(code, msg);
        }
    }
}
