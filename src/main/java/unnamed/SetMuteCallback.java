/*
 * Wraps a Callback; convertDo casts the raw result to SetMuteRspModel, so a null result passes
 * through unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.SetMuteRspModel;
import com.alibaba.wukong.Callback;

public final class SetMuteCallback extends ConvertingCallback {
    public SetMuteCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (SetMuteRspModel) raw;
    }
}
