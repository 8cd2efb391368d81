package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * The request handler of an RPC call that hands its answer, converted by {@link #transform}, to an
 * API listener; an error goes to the listener as its code and reason. S is the server's answer, T
 * what the listener gets.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ConvertingListener<S, T> extends RequestHandler<S> {
    private final ApiEventListener callback;

    public ConvertingListener(ApiEventListener callback) {
        this.callback = callback;
    }

    public abstract T transform(S data);

    @Override
    public void onSuccess(S result) {
        T converted = transform(result);
        if (callback != null) {
            callback.onDataReceived(converted);
        }
    }

    @Override
    public void caught(ResultError error, Throwable exception) {
        if (callback != null) {
            callback.onException(error == null ? null : error.code, error == null ? null : error.reason);
        }
    }
}
