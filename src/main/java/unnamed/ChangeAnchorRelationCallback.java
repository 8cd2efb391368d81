/*
 * Wraps the anchor relation status of a change-relation reply, converted by
 * AnchorRelationStatusObject.fromModel, in a new RelationStatusHolder. On failure the superclass's
 * onException runs first, then the code and full reason are recorded.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.open.ChangeAnchorRelationRspModel;
import com.alibaba.wukong.Callback;

final class ChangeAnchorRelationCallback extends ConvertingCallback {
    ChangeAnchorRelationCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        ChangeAnchorRelationRspModel data = (ChangeAnchorRelationRspModel) o;
        // A null reply yields null rather than a holder with an empty status.
        if (data == null) {
            return null;
        }

        RelationStatusHolder relationStatusHolder = new RelationStatusHolder();
        relationStatusHolder.relationStatus = AnchorRelationStatusObject.fromModel(data.anchorRelationStatus);
        return relationStatusHolder;
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, reason);
    }
}
