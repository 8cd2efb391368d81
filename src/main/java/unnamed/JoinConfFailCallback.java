/*
 * Wraps a Callback; convertDo returns the raw result cast to JoinConfFailRspModel, so a null
 * result passes through unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.JoinConfFailRspModel;
import com.alibaba.wukong.Callback;

public final class JoinConfFailCallback extends ConvertingCallback {
    public JoinConfFailCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (JoinConfFailRspModel) raw;
    }
}
