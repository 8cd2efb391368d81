/*
 * Wraps a Callback; convertDo casts each raw result to LinkMicAddMembersRspModel, and any other
 * type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicAddMembersRspModel;
import com.alibaba.wukong.Callback;

public final class LinkMicAddMembersCallback extends ConvertingCallback {
    public LinkMicAddMembersCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (LinkMicAddMembersRspModel) raw;
    }
}
