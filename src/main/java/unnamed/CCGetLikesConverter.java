/*
 * ApiEventCallback that converts a CCGetLikesResponse into a CCGetLikesResponseObject by way of
 * fromIdl, and leaves listener handling to the base class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetLikesResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CCGetLikesConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public CCGetLikesConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // Any other input type throws ClassCastException here; null is cast without error and
        // passed to fromIdl.
        return CCGetLikesResponseObject.fromIdl((CCGetLikesResponse) obj);
    }
}
