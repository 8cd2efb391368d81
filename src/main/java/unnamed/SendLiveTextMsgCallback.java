/*
 * Casts a text message send reply to SendLiveTextMsgRspModel and returns it unchanged; other types
 * throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgRspModel;
import com.alibaba.wukong.Callback;

final class SendLiveTextMsgCallback extends ConvertingCallback {

    SendLiveTextMsgCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (SendLiveTextMsgRspModel) o;
    }
}
