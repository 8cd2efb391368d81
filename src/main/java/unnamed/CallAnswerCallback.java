/*
 * Maps a call-answer reply model to a CallAnswerRspObject with fromIdl. The cast runs first, so a
 * reply of another type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.CallAnswerRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.CallAnswerRspObject;
import com.alibaba.wukong.Callback;

final class CallAnswerCallback extends ConvertingCallback {

    CallAnswerCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return CallAnswerRspObject.fromIdl((CallAnswerRspModel) o);
    }
}
