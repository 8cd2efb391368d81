package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Request handler whose answer goes to the listener as it is.
 */
public class ApiEventBase<T> extends ApiEventCallback<T, T> {
    public ApiEventBase(ApiEventListener<T> listener) {
        super(listener);
    }

    @Override
    public T convert(T model) {
        return model;
    }
}
