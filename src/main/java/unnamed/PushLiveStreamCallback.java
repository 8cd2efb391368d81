/*
 * Wraps a Callback; convertDo returns the raw result cast to PushLiveStreamRspModel, so a null
 * result passes through unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.PushLiveStreamRspModel;
import com.alibaba.wukong.Callback;

public final class PushLiveStreamCallback extends ConvertingCallback {
    public PushLiveStreamCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (PushLiveStreamRspModel) raw;
    }
}
