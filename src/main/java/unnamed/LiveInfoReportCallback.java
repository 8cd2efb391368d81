/*
 * Converts a live info reply through InteractionSettingConverter.convert. After the superclass's
 * onException, it records the failure code against getUrl() with an empty reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LiveInfoModel;
import com.alibaba.wukong.Callback;

final class LiveInfoReportCallback extends ConvertingCallback {
    LiveInfoReportCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return InteractionSettingConverter.convert((LiveInfoModel) o);
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
