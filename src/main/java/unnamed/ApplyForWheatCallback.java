/*
 * Converts an apply-for-wheat reply model into an ApplyForWheatRspObject through its fromIdl
 * factory. A reply of any other type fails the cast with ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ApplyForWheatRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.ApplyForWheatRspObject;
import com.alibaba.wukong.Callback;

final class ApplyForWheatCallback extends ConvertingCallback {
    ApplyForWheatCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return ApplyForWheatRspObject.fromIdl((ApplyForWheatRspModel) o);
    }
}
