/*
 * Wraps a Callback; convertDo returns each raw result cast to SetScreenShareStatusRspModel, and
 * any other type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.SetScreenShareStatusRspModel;
import com.alibaba.wukong.Callback;

public final class SetScreenShareStatusCallback extends ConvertingCallback {
    public SetScreenShareStatusCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (SetScreenShareStatusRspModel) raw;
    }
}
