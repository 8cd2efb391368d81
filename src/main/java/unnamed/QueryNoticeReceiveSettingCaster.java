/*
 * ApiEventCallback whose convert step passes the QueryNoticeReceiveSettingResponse on as it is,
 * with no mapping to another object.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.QueryNoticeReceiveSettingResponse;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class QueryNoticeReceiveSettingCaster extends ApiEventCallback {
    final CircleApi circleApi;

    public QueryNoticeReceiveSettingCaster(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // Only a cast happens: the same instance is returned, null stays null, and any other type
        // throws ClassCastException.
        return (QueryNoticeReceiveSettingResponse) obj;
    }
}
