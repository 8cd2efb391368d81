package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * The request handler of an SDK call to a server service: hands the result or the error to the
 * SDK callback, on the main thread when asked to.
 */
public abstract class RpcCallback<T> extends RequestHandler<T> {
    private final Callback<T> callback;
    private final boolean onUiThread;

    public RpcCallback(Callback<T> callback) {
        this(callback, false);
    }

    public RpcCallback(Callback<T> callback, boolean onUiThread) {
        this.callback = callback;
        this.onUiThread = onUiThread;
    }

    private void run(Runnable runnable) {
        if (onUiThread) {
            CallbackUtils.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onSuccess(final T result) {
        run(new Runnable() {
            @Override
            public void run() {
                CallbackUtils.onSuccess(callback, result);
            }
        });
    }

    @Override
    public void caught(final ResultError error, Throwable exception) {
        run(new Runnable() {
            @Override
            public void run() {
                CallbackUtils.onException(callback, error == null ? null : error.code, error == null ? null : error.reason);
            }
        });
    }
}
