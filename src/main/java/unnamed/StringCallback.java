/*
 * Casts the reply to String, so other types throw ClassCastException. After the superclass's
 * onException, it records failure codes against getUrl() with an empty reason.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class StringCallback extends ConvertingCallback {
    StringCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (String) o;
    }
    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
