/*
 * ApiEventCallback that maps a CCGetUserRecentContentResponse from the circle base model to a
 * CCGetUserRecentContentObject via fromIdl, and leaves listener handling to the base class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circlebase.idl.model.CCGetUserRecentContentResponse;
import com.alibaba.android.dingtalk.circlebase.idl.object.CCGetUserRecentContentObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CCUserRecentContentConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public CCUserRecentContentConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // Input of any other type fails with ClassCastException; null is cast and passed on to
        // fromIdl.
        return CCGetUserRecentContentObject.fromIdl((CCGetUserRecentContentResponse) obj);
    }
}
