/*
 * Wraps a Callback; convertDo returns the raw result cast to GetConfTokenRspModel, so a null
 * result passes through unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.GetConfTokenRspModel;
import com.alibaba.wukong.Callback;

public final class GetConfTokenCallback extends ConvertingCallback {
    public GetConfTokenCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (GetConfTokenRspModel) raw;
    }
}
