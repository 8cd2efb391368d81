/*
 * Converts a leave-channel reply model into a LeaveChannelRspObject through fromIdl. The cast runs
 * first, so a reply of another type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LeaveChannelRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelRspObject;
import com.alibaba.wukong.Callback;

final class LeaveChannelCallback extends ConvertingCallback {

    LeaveChannelCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return LeaveChannelRspObject.fromIdl((LeaveChannelRspModel) o);
    }
}
