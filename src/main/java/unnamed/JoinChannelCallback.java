/*
 * Converts a join-channel reply model into a JoinChannelRspObject through fromIdl. The cast runs
 * first, so a reply of another type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.JoinChannelRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelRspObject;
import com.alibaba.wukong.Callback;

final class JoinChannelCallback extends ConvertingCallback {

    JoinChannelCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return JoinChannelRspObject.fromIdl((JoinChannelRspModel) o);
    }
}
