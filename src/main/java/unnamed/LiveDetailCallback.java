package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LiveDetailModel;
import com.alibaba.wukong.Callback;

final class LiveDetailCallback extends ConvertingCallback {
    LiveDetailCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return InteractionSettingConverter.convert((LiveDetailModel) o);
    }

    @Override
    public void onException(String code, String reason) {
        // Delegates first, then logs the code and reason, and records the code in MetricsCounter.
        super.onException(code, reason);
        LogHelper.logLive("getLiveDetail-onException: code=", code, ";reason=", reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
