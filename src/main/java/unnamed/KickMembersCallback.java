/*
 * Passes a link-mic kick-members reply on unchanged by a plain cast; other types throw
 * ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicKickMembersRspModel;
import com.alibaba.wukong.Callback;

public final class KickMembersCallback extends ConvertingCallback {
    public KickMembersCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (LinkMicKickMembersRspModel) o;
    }
}
