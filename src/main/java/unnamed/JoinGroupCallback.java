package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.JoinGroupRspModel;
import com.alibaba.wukong.Callback;

/**
 * Casts the response to JoinGroupRspModel. Any other type throws ClassCastException.
 */
final class JoinGroupCallback extends ConvertingCallback {
    JoinGroupCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (JoinGroupRspModel) o;
    }
}
