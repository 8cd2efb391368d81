package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;

/** Hands each result on to the callback it wraps (which may be null); several results may come. */
public final class CallbackWrapper implements DDCallback<Object> {
    private final DDCallback callback;

    public CallbackWrapper(DDCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        CallbackUtils3.notifySuccess(callback, data);
    }

    @Override
    public void onFail(ErrorInfo error) {
        CallbackUtils3.notifyFail(callback, error);
    }
}
