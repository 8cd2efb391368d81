/*
 * Casts a live records reply and converts it with InteractionSettingConverter.convert. Each
 * failure reaches the superclass first and is then recorded with getUrl(), the code and an empty
 * reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ListLiveRecordsRspModel;
import com.alibaba.wukong.Callback;

final class LiveRecordsReportCallback extends ConvertingCallback {
    LiveRecordsReportCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return InteractionSettingConverter.convert((ListLiveRecordsRspModel) o);
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
