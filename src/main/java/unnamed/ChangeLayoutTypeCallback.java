/*
 * Wraps a Callback; convertDo casts the raw result to ChangeLayoutTypeRspModel, so a null result
 * passes through unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.ChangeLayoutTypeRspModel;
import com.alibaba.wukong.Callback;

public final class ChangeLayoutTypeCallback extends ConvertingCallback {
    public ChangeLayoutTypeCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (ChangeLayoutTypeRspModel) raw;
    }
}
