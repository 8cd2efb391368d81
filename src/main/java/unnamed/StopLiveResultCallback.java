/*
 * Converts a stop-live reply model into a StopLiveRspObject through fromIdl. On failure the
 * superclass runs first, then a log line with code and reason, then a metrics record with an empty
 * reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.StopLiveRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.wukong.Callback;

final class StopLiveResultCallback extends ConvertingCallback {
    StopLiveResultCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return StopLiveRspObject.fromIdl((StopLiveRspModel) o);
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        LogHelper.logLive("stopLive-onException: code=", code, ";reason=", reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
