package unnamed;

import com.alibaba.wukong.Callback;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Request;

/**
 * Passes an RPC response on to the wrapped callback after converting it with {@link #convertDo};
 * serves both as the request handler of an RPC service call and as an SDK callback.
 */
@SuppressWarnings("rawtypes")
public abstract class ConvertingCallback extends RequestHandler implements Callback<Object> {
    private final Callback callback;
    private String url;

    public ConvertingCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract Object convertDo(Object o);

    /** The url of the request answered, used as the key of its metrics. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setRequestBuilder(Request.Builder builder) {
        super.setRequestBuilder(builder);
        if (builder != null) {
            url = builder.url();
        }
    }

    @Override
    public void onSuccess(Object result) {
        Object converted = convertDo(result);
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
    public void onProgress(Object data, int progress) {
    }
}
