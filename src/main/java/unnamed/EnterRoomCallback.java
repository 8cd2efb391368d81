/*
 * Casts an enter-room reply to EnterRoomRspModel and returns it unchanged; other types throw
 * ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.EnterRoomRspModel;
import com.alibaba.wukong.Callback;

final class EnterRoomCallback extends ConvertingCallback {

    EnterRoomCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (EnterRoomRspModel) o;
    }
}
