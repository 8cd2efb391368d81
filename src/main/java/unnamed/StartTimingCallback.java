/*
 * Keeps only heartbeatIntervalSeconds from a start-timing reply, stored as count in a new
 * LiveCountObject with 0 as the orDefault fallback. A null reply gives null.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.StartTimingV2Rsp;
import com.alibaba.wukong.Callback;

final class StartTimingCallback extends ConvertingCallback {

    StartTimingCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        StartTimingV2Rsp data = (StartTimingV2Rsp) o;
        if (data == null) {
            return null;
        }

        LiveCountObject ret = new LiveCountObject();
        ret.count = NumberUtils.orDefault(data.heartbeatIntervalSeconds, 0);
        return ret;
    }
}
