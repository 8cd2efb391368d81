/*
 * Converts a live info reply model with InteractionSettingConverter.convert; a reply of another
 * type throws ClassCastException at the cast.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LiveInfoModel;
import com.alibaba.wukong.Callback;

final class LiveInfoCallback extends ConvertingCallback {
    LiveInfoCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return InteractionSettingConverter.convert((LiveInfoModel) o);
    }
}
