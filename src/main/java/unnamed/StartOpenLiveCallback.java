/*
 * Passes the reply on cast to Void, so only null survives the cast; any other object throws
 * ClassCastException. Each failure is forwarded, logged with its code and reason, then recorded
 * with the full reason.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class StartOpenLiveCallback extends ConvertingCallback {
    StartOpenLiveCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (Void) o;
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        LogHelper.logLive("startOpenLive-onException: code=", code, ";reason=", reason);
        MetricsCounter.record(getUrl(), code, reason);
    }
}
