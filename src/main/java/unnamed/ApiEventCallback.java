package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

/**
 * Request handler that converts the IDL answer (M) into the object the listener takes (R) and
 * hands failures on unchanged.
 */
public abstract class ApiEventCallback<R, M> extends RequestCallback<M> {
    protected final ApiEventListener<R> listener;

    public ApiEventCallback(ApiEventListener<R> listener) {
        this.listener = listener;
    }

    public abstract R convert(M model);

    @Override
    public void onLoadSuccess(M model) {
        R result = convert(model);
        if (listener != null) {
            listener.onDataReceived(result);
        }
    }

    @Override
    public void onException(String code, String reason, Throwable error) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }
}
