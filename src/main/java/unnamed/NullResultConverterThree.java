/*
 * ApiEventCallback whose convert step yields null whatever arrives, null included, so no response
 * field is carried forward.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Discards the response; the listener receives null. */
public final class NullResultConverterThree extends ApiEventCallback {
    final CircleApi circleApi;

    public NullResultConverterThree(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // The argument is not read or cast, so no input type can make this step throw.
        return null;
    }
}
