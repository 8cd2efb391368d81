package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;

/**
 * Hands the response of a call to the listener as it is.
 */
public class ApiEventBase<T> implements Callback<T> {
    protected final ApiEventListener<T> delegate;

    public ApiEventBase(ApiEventListener<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(T result) {
        if (delegate != null) {
            delegate.onDataReceived(result);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (delegate != null) {
            delegate.onException(code, reason);
        }
    }

    @Override
    public void onProgress(T data, int progress) {
        if (delegate != null) {
            delegate.onProgress(data, progress);
        }
    }
}
