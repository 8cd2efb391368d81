/*
 * Converts a dynamic message reply through InteractionSettingConverter.convert. After the
 * superclass's onException, it passes getUrl() and the code to MetricsCounter.record with an empty
 * reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LiveDynamicMsgModel;
import com.alibaba.wukong.Callback;

final class LiveDynamicMsgCallback extends ConvertingCallback {
    LiveDynamicMsgCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return InteractionSettingConverter.convert((LiveDynamicMsgModel) o);
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
