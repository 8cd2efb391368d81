/*
 * Maps a kick reply model to a KickRspObject via fromIdl. A reply of another type throws
 * ClassCastException at the cast.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.KickRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.KickRspObject;
import com.alibaba.wukong.Callback;

final class KickCallback extends ConvertingCallback {

    KickCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return KickRspObject.fromIdl((KickRspModel) o);
    }
}
