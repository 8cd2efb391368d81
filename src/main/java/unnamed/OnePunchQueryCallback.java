/*
 * Casts an online user query reply to QueryOnlineUserRspModel and returns it unchanged; other
 * types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.QueryOnlineUserRspModel;
import com.alibaba.wukong.Callback;

public final class OnePunchQueryCallback extends ConvertingCallback {
    public OnePunchQueryCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (QueryOnlineUserRspModel) o;
    }
}
