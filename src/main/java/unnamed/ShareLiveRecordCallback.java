/*
 * Casts a record share reply to ShareLiveRecordRspModel and returns it unchanged. After the
 * superclass's onException, it records the failure code against getUrl() with an empty reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordRspModel;
import com.alibaba.wukong.Callback;

final class ShareLiveRecordCallback extends ConvertingCallback {
    ShareLiveRecordCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (ShareLiveRecordRspModel) o;
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
