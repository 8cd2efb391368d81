/*
 * Casts the reply to ListLiveRecordsRspModel and returns InteractionSettingConverter.convert of
 * it; other types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ListLiveRecordsRspModel;
import com.alibaba.wukong.Callback;

final class LiveRecordsPlainCallback extends ConvertingCallback {
    LiveRecordsPlainCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return InteractionSettingConverter.convert((ListLiveRecordsRspModel) o);
    }
}
