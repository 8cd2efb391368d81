/*
 * Casts an update-likes reply to PMUpdateLikesRspModel and returns it unchanged; other types throw
 * ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.PMUpdateLikesRspModel;
import com.alibaba.wukong.Callback;

final class PMUpdateLikesCallback extends ConvertingCallback {
    PMUpdateLikesCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (PMUpdateLikesRspModel) o;
    }
}
