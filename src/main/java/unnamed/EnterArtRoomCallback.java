/*
 * Casts an enter-art-room reply to EnterArtRoomRspModel and returns it unchanged; other types
 * throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.EnterArtRoomRspModel;
import com.alibaba.wukong.Callback;

final class EnterArtRoomCallback extends ConvertingCallback {

    EnterArtRoomCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (EnterArtRoomRspModel) o;
    }
}
