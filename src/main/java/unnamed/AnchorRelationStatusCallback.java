/*
 * Turns an anchor relation status reply into a GetAnchorRelationStatusRspObject via fromIdl. On
 * failure the superclass's onException runs first. Then getUrl(), the code and the full reason go
 * to MetricsCounter.record, where several sibling callbacks pass an empty reason instead.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.open.GetAnchorRelationStatusRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.GetAnchorRelationStatusRspObject;
import com.alibaba.wukong.Callback;

final class AnchorRelationStatusCallback extends ConvertingCallback {
    AnchorRelationStatusCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return GetAnchorRelationStatusRspObject.fromIdl((GetAnchorRelationStatusRspModel) o);
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, reason);
    }
}
