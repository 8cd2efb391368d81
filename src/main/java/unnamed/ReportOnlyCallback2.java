/*
 * Drops each reply by returning null from convertDo. Failures go to the superclass, then are
 * recorded with getUrl(), the code and an empty reason.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class ReportOnlyCallback2 extends ConvertingCallback {
    ReportOnlyCallback2(Callback callback) {
        super(callback);
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }

    @Override
    public final Object convertDo(Object o) {
        return null;
    }
}
