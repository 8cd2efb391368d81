/*
 * Wraps a Callback; convertDo casts the raw result to MixStreamRspModel, so a null result passes
 * through unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.MixStreamRspModel;
import com.alibaba.wukong.Callback;

public final class MixStreamCallback extends ConvertingCallback {
    public MixStreamCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (MixStreamRspModel) raw;
    }
}
