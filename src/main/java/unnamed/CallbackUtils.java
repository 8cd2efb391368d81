package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.Callback;

/** Calls back a callback that may be null. */
public final class CallbackUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallbackUtils() {
    }

    public static <T> void onSuccess(Callback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void onException(Callback callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
