/*
 * Passes a link-mic add-members reply on unchanged: convertDo only casts it, so null stays null
 * and another type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicAddMembersRspModel;
import com.alibaba.wukong.Callback;

public final class AddMembersCallback extends ConvertingCallback {
    public AddMembersCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (LinkMicAddMembersRspModel) o;
    }
}
