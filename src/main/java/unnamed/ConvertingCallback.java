package unnamed;

import com.alibaba.wukong.Callback;

/**
 * Passes an RPC response on to the wrapped callback after converting it with {@link #convertDo}.
 */
public abstract class ConvertingCallback implements Callback<Object> {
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
    public void onSuccess(Object result) {
        Object converted = convertDo(result);
        if (callback != null) {
            callback.onSuccess(converted);
        }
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
