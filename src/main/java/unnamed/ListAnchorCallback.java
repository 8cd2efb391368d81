/*
 * Builds a ListAnchorRspObject from an anchor list reply, converting the anchors through
 * AnchorObject.fromIdl. Failures are recorded with an empty reason after the superclass's
 * onException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ListAnchorRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.AnchorObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorRspObject;
import com.alibaba.wukong.Callback;

final class ListAnchorCallback extends ConvertingCallback {
    ListAnchorCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        ListAnchorRspModel data = (ListAnchorRspModel) o;
        // A null reply gives null, not an empty page.
        if (data == null) {
            return null;
        }

        ListAnchorRspObject object = new ListAnchorRspObject();
        object.anchors = AnchorObject.fromIdl(data.anchors);
        // isEnd is true only when toInt of the raw flag equals exactly 1; for example, 0 and 2
        // both give false.
        object.isEnd = ValueParser2.toInt(data.isEnd) == 1;
        return object;
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
