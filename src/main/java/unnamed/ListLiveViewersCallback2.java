/*
 * Casts a live viewers reply and passes it, with the uid stored at construction, to
 * InteractionSettingConverter.convert. A reply of another type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ListLiveViewersRspModel;
import com.alibaba.wukong.Callback;

final class ListLiveViewersCallback2 extends ConvertingCallback {

    final long uid;

    ListLiveViewersCallback2(Callback callback, long curUid) {
        super(callback);
        uid = curUid;
    }

    @Override
    public final Object convertDo(Object o) {
        ListLiveViewersRspModel data = (ListLiveViewersRspModel) o;
        return InteractionSettingConverter.convert(uid, data);
    }
}
