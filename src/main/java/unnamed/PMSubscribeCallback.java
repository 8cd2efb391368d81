/*
 * Maps a subscribe reply to a LiveSizeObject, putting role into minValue and period into maxValue,
 * each with 0 as the orDefault fallback. A null reply gives null.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.PMSubscribeRspModel;
import com.alibaba.wukong.Callback;

final class PMSubscribeCallback extends ConvertingCallback {
    PMSubscribeCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        PMSubscribeRspModel data = (PMSubscribeRspModel) o;
        if (data == null) {
            return null;
        }

        LiveSizeObject ret = new LiveSizeObject();
        ret.minValue = NumberUtils.orDefault(data.role, 0);
        ret.maxValue = NumberUtils.orDefault(data.period, 0);
        return ret;
    }
}
