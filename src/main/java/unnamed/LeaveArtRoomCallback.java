/*
 * Casts a leave-art-room reply to LeaveArtRoomRspModel and returns it unchanged; other types throw
 * ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LeaveArtRoomRspModel;
import com.alibaba.wukong.Callback;

final class LeaveArtRoomCallback extends ConvertingCallback {

    LeaveArtRoomCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (LeaveArtRoomRspModel) o;
    }
}
