/*
 * Casts a leave-room reply to LeaveRoomRspModel and returns it unchanged; other types throw
 * ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LeaveRoomRspModel;
import com.alibaba.wukong.Callback;

final class LeaveRoomCallback extends ConvertingCallback {

    LeaveRoomCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (LeaveRoomRspModel) o;
    }
}
