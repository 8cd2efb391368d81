/*
 * Maps a cancel-call reply model to a CancelCallRspObject with fromIdl. A reply of any other type
 * throws ClassCastException at the cast.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.CancelCallRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.CancelCallRspObject;
import com.alibaba.wukong.Callback;

final class CancelCallCallback extends ConvertingCallback {

    CancelCallCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return CancelCallRspObject.fromIdl((CancelCallRspModel) o);
    }
}
