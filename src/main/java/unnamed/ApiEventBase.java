package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Hands the response of a call to the listener as it is.
 */
public class ApiEventBase<T> extends ApiEventCallback<T, T> {
    protected final ApiEventListener<T> delegate;

    public ApiEventBase(ApiEventListener<T> delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public T convert(T t) {
        return t;
    }

    @Override
    public void onProgress(T data, int progress) {
        if (delegate != null) {
            delegate.onProgress(data, progress);
        }
    }
}
