/*
 * Converts a cancel-apply-wheat reply into a CancelApplyWheatRspObject through fromIdl. The cast
 * runs first, so a reply of any other type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.CancelApplyWheatRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.CancelApplyWheatRspObject;
import com.alibaba.wukong.Callback;

final class CancelApplyWheatCallback extends ConvertingCallback {
    CancelApplyWheatCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return CancelApplyWheatRspObject.fromIdl((CancelApplyWheatRspModel) o);
    }
}
