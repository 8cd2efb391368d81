/*
 * Wraps a Callback; convertDo casts each raw result to LinkMicKickMembersRspModel, and any other
 * type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicKickMembersRspModel;
import com.alibaba.wukong.Callback;

public final class LinkMicKickMembersCallback extends ConvertingCallback {
    public LinkMicKickMembersCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (LinkMicKickMembersRspModel) raw;
    }
}
