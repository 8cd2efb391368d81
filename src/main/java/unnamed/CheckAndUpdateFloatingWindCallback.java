/*
 * Hands on the floating-window check reply as CheckAndUpdateFloatingWindRspModel by a plain cast.
 * Null passes through, and other types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.CheckAndUpdateFloatingWindRspModel;
import com.alibaba.wukong.Callback;

public final class CheckAndUpdateFloatingWindCallback extends ConvertingCallback {
    public CheckAndUpdateFloatingWindCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (CheckAndUpdateFloatingWindRspModel) o;
    }
}
