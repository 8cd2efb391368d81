/*
 * ApiEventCallback that converts a ResultMsg into a ResultMsgObject with fromIdl, and leaves
 * listener handling to the base class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.ResultMsg;
import com.alibaba.android.dingtalk.circle.idl.concircle.object.ResultMsgObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ResultMsgConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public ResultMsgConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // A response that is not a ResultMsg throws ClassCastException; null passes the cast and
        // is handed to fromIdl.
        return ResultMsgObject.fromIdl((ResultMsg) obj);
    }
}
