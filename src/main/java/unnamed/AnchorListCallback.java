/*
 * Converts a raw anchor list into AnchorObject values through AnchorObject.fromIdl. On failure it
 * first calls the superclass's onException, then records the code against getUrl() with an empty
 * reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.AnchorObject;
import com.alibaba.wukong.Callback;

import java.util.List;

final class AnchorListCallback extends ConvertingCallback {
    AnchorListCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return AnchorObject.fromIdl((List) o);
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
