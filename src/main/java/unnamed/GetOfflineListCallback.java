/*
 * Casts an offline list reply to GetOfflineListRspModel and returns it unchanged; other types
 * throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.GetOfflineListRspModel;
import com.alibaba.wukong.Callback;

final class GetOfflineListCallback extends ConvertingCallback {

    GetOfflineListCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (GetOfflineListRspModel) o;
    }
}
