/*
 * Casts a share reply to ShareToRspModel and returns it unchanged. Failures reach the superclass
 * first and are then recorded with getUrl(), the code and an empty reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ShareToRspModel;
import com.alibaba.wukong.Callback;

final class ShareToCallback extends ConvertingCallback {
    ShareToCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (ShareToRspModel) o;
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
