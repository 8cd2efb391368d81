package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;

/**
 * Converts the response of a call (T) to what the listener takes (U) and hands it on.
 */
public abstract class ApiEventCallback<T, U> implements Callback<T> {
    protected final ApiEventListener<U> listener;

    public ApiEventCallback(ApiEventListener<U> listener) {
        this.listener = listener;
    }

    public abstract U convert(T t);

    @Override
    public void onSuccess(T result) {
        U data = convert(result);
        if (listener != null) {
            listener.onDataReceived(data);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }

    @Override
    public void onProgress(T data, int progress) {
        if (listener != null) {
            listener.onProgress(data, progress);
        }
    }
}
