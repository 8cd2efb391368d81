/*
 * Wraps a Callback; convertDo casts each raw result to GetNewestConfInfoRspModel, and any other
 * type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.wukong.Callback;

public final class GetNewestConfInfoCallback extends ConvertingCallback {
    public GetNewestConfInfoCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (GetNewestConfInfoRspModel) raw;
    }
}
