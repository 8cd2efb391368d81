/*
 * Null-tolerant helpers for firing ActionCallback success or failure. A null callback is skipped
 * without error. The executor overloads post the call to that executor, and call on the current
 * thread when the executor is null.
 */
package owt.base;

import java.util.concurrent.Executor;

public class ActionCallbackUtil {
    public static <T> void onSuccess(ActionCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * result and callback are captured by the Runnable, so onSuccess runs on whatever thread the
     * executor chooses, possibly after this method has returned.
     */
    public static <T> void onSuccess(ActionCallback<T> callback, Executor executor, T result) {
        if (callback == null) {
            return;
        }
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        } else {
            callback.onSuccess(result);
        }
    }

    public static void onFail(ActionCallback callback, OwtError error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    public static void onFail(ActionCallback callback, Executor executor, OwtError error) {
        if (callback == null) {
            return;
        }
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
        } else {
            callback.onFailure(error);
        }
    }
}
