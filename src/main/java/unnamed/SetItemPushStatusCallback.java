/*
 * Passes an item push status reply on as SetItemPushStatusRspModel by cast alone; other types
 * throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.SetItemPushStatusRspModel;
import com.alibaba.wukong.Callback;

public final class SetItemPushStatusCallback extends ConvertingCallback {
    public SetItemPushStatusCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (SetItemPushStatusRspModel) o;
    }
}
