package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/**
 * Hands a result to a callback, if there is one.
 */
public final class CallbackDispatcher {
    private CallbackDispatcher() {
    }

    public static <T> void dispatch(Callback<T> callback, T result) {
        CallbackUtils.onSuccess(callback, result);
    }
}
