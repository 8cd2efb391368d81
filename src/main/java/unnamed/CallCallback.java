/*
 * Maps a call reply model to a CallRspObject via fromIdl. A reply of another type throws
 * ClassCastException before any conversion.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.CallRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.CallRspObject;
import com.alibaba.wukong.Callback;

final class CallCallback extends ConvertingCallback {

    CallCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return CallRspObject.fromIdl((CallRspModel) o);
    }
}
