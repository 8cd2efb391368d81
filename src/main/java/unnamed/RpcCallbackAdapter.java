package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/** Hands the outcome of an RPC to a listener. */
public class RpcCallbackAdapter<T> extends RequestHandler<T> {
    private final ApiEventListener<T> listener;

    public RpcCallbackAdapter(ApiEventListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(T result) {
        if (listener != null) {
            listener.onDataReceived(result);
        }
    }

    @Override
    public void caught(ResultError error, Throwable exception) {
        if (listener != null) {
            listener.onException(error == null ? null : error.code, error == null ? null : error.reason);
        }
    }
}
