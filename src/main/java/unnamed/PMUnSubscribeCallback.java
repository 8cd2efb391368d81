/*
 * Casts an unsubscribe reply to PMUnSubscribeRspModel and returns it unchanged; other types throw
 * ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.PMUnSubscribeRspModel;
import com.alibaba.wukong.Callback;

final class PMUnSubscribeCallback extends ConvertingCallback {
    PMUnSubscribeCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (PMUnSubscribeRspModel) o;
    }
}
