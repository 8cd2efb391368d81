/*
 * Casts an online list reply to GetOnlineListRspModel and returns it unchanged; other types throw
 * ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.GetOnlineListRspModel;
import com.alibaba.wukong.Callback;

public final class OnePunchOnlineCallback extends ConvertingCallback {
    public OnePunchOnlineCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (GetOnlineListRspModel) o;
    }
}
