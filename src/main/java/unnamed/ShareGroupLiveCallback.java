/*
 * Passes a group live share reply on as ShareGroupLiveRspModel by a plain cast; other types throw
 * ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ShareGroupLiveRspModel;
import com.alibaba.wukong.Callback;

public final class ShareGroupLiveCallback extends ConvertingCallback {
    public ShareGroupLiveCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (ShareGroupLiveRspModel) o;
    }
}
