package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.wukong.Callback;

/**
 * Converts the response of a call (M) to what the listener takes (R) and hands it on; serves both
 * as an RPC request handler and as an SDK callback.
 */
public abstract class ApiEventCallback<R, M> extends RequestCallback<M> implements Callback<M> {
    protected final ApiEventListener<R> listener;

    public ApiEventCallback(ApiEventListener<R> listener) {
        this.listener = listener;
    }

    public abstract R convert(M m);

    @Override
    public void onLoadSuccess(M result) {
        R data = convert(result);
        if (listener != null) {
            listener.onDataReceived(data);
        }
    }

    @Override
    public void onSuccess(M result) {
        onLoadSuccess(result);
    }

    @Override
    public void onException(String code, String reason, Throwable error) {
        onException(code, reason);
    }

    @Override
    public void onException(String code, String reason) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }

    @Override
    public void onProgress(M data, int progress) {
    }
}
