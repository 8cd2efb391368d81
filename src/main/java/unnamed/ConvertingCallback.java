package unnamed;

import com.alibaba.wukong.Callback;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Request;

/**
 * Passes an RPC response on to the wrapped callback after converting it with {@link #convertDo};
 * serves both as the request handler of an RPC service call and as an SDK callback. M is the
 * server's model, T what the wrapped callback gets.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ConvertingCallback<M, T> extends RequestHandler<M> implements Callback<M> {
    private final Callback callback;
    private String url;
    /** The request's timeout in milliseconds; 0 keeps the connection's default. */
    private final long timeout;
    /** The id of the request sent, once it is built. */
    protected String mid;

    public ConvertingCallback(Callback callback) {
        this(callback, 0L);
    }

    public ConvertingCallback(Callback callback, long timeout) {
        this.callback = callback;
        this.timeout = timeout;
    }

    public abstract T convertDo(M o);

    /** The url of the request answered, used as the key of its metrics. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The id of the request sent; null before it is built. */
    public String getMid() {
        return mid;
    }

    @Override
    public void setRequestBuilder(Request.Builder builder) {
        if (builder != null && timeout > 0) {
            builder.request.setTimeout(timeout);
        }
        super.setRequestBuilder(builder);
        if (builder != null) {
            url = builder.url();
            mid = builder.request.getId();
        }
    }

    @Override
    public void onSuccess(M result) {
        T converted = convertDo(result);
        if (callback != null) {
            callback.onSuccess(converted);
        }
    }

    @Override
    public void caught(ResultError error, Throwable exception) {
        onException(error == null ? null : error.code, error == null ? null : error.reason);
    }

    @Override
    public void onException(String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    @Override
    public void onProgress(M data, int progress) {
    }
}
