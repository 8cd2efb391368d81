/*
 * Wraps a Callback; convertDo casts the raw result to LeaveConfRspModel, so a null result passes
 * through unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.LeaveConfRspModel;
import com.alibaba.wukong.Callback;

public final class LeaveConfCallback extends ConvertingCallback {
    public LeaveConfCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (LeaveConfRspModel) raw;
    }
}
