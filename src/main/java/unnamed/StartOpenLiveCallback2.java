/*
 * Uses the same cast to Void as StartOpenLiveCallback, so any non-null reply throws
 * ClassCastException. Failures are recorded with their full reason, without a log line.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class StartOpenLiveCallback2 extends ConvertingCallback {
    StartOpenLiveCallback2(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (Void) o;
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, reason);
    }
}
