/*
 * Passes a stop-share reply on as StopShareGroupLiveRspModel by a plain cast; null stays null, and
 * other types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.StopShareGroupLiveRspModel;
import com.alibaba.wukong.Callback;

public final class StopShareGroupLiveCallback extends ConvertingCallback {
    public StopShareGroupLiveCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (StopShareGroupLiveRspModel) o;
    }
}
