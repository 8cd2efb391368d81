package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsRspModel;
import com.alibaba.wukong.Callback;

/**
 * Casts the response to ListSharedCidsRspModel and records each failure code in MetricsCounter,
 * with an empty reason.
 */
final class ListSharedCidsCallback extends ConvertingCallback {
    ListSharedCidsCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (ListSharedCidsRspModel) o;
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
