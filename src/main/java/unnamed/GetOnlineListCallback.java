/*
 * Casts an online list reply to GetOnlineListRspModel and returns it unchanged; other types throw
 * ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.GetOnlineListRspModel;
import com.alibaba.wukong.Callback;

final class GetOnlineListCallback extends ConvertingCallback {

    GetOnlineListCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (GetOnlineListRspModel) o;
    }
}
