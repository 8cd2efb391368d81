/*
 * Converts a LiveInfoModel reply through InteractionSettingConverter.convert; a reply of any other
 * type throws ClassCastException first.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LiveInfoModel;
import com.alibaba.wukong.Callback;

final class LiveInfoPlainCallback2 extends ConvertingCallback {
    LiveInfoPlainCallback2(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return InteractionSettingConverter.convert((LiveInfoModel) o);
    }
}
