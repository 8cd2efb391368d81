/*
 * Casts an art-room message reply to ArtRoomMsgRspModel and returns it unchanged; any other type
 * throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.show.idl.ArtRoomMsgRspModel;
import com.alibaba.wukong.Callback;

final class ArtRoomMsgCallback extends ConvertingCallback {

    ArtRoomMsgCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (ArtRoomMsgRspModel) o;
    }
}
