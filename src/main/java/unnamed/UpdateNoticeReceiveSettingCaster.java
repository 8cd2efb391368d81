/*
 * ApiEventCallback whose convert step passes the UpdateNoticeReceiveSettingResponse on as it is,
 * with no mapping to another object.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.UpdateNoticeReceiveSettingResponse;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class UpdateNoticeReceiveSettingCaster extends ApiEventCallback {
    final CircleApi circleApi;

    public UpdateNoticeReceiveSettingCaster(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // Only a cast happens: the same instance comes back, null stays null, and any other type
        // throws ClassCastException.
        return (UpdateNoticeReceiveSettingResponse) obj;
    }
}
