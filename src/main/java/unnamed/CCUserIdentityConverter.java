/*
 * ApiEventCallback that converts a CCGetUserIdentityResponse into a
 * CCGetUserIdentityResponseObject with fromIdl, and leaves listener handling to the base class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetUserIdentityResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetUserIdentityResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CCUserIdentityConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public CCUserIdentityConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // Any other input type throws ClassCastException at the cast; null passes the cast and is
        // handed to fromIdl.
        return CCGetUserIdentityResponseObject.fromIdl((CCGetUserIdentityResponse) obj);
    }
}
