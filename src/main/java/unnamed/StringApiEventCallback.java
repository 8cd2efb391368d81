/*
 * Adapts an ApiEventListener for string results; convert only casts, so a non-String result throws
 * ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class StringApiEventCallback extends ApiEventCallback {
    public StringApiEventCallback(ApiEventListener listener) {
        super(listener);
    }

    @Override
    public final Object convert(Object data) {
        return (String) data;
    }
}
