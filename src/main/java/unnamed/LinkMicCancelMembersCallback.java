/*
 * Wraps a Callback; convertDo returns the raw result cast to LinkMicCancelMembersRspModel, so a
 * null result passes through unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicCancelMembersRspModel;
import com.alibaba.wukong.Callback;

public final class LinkMicCancelMembersCallback extends ConvertingCallback {
    public LinkMicCancelMembersCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (LinkMicCancelMembersRspModel) raw;
    }
}
