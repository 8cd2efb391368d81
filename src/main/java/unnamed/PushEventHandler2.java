/*
 * Owns the four push listeners for one session's link-mic data and registers them with, or removes
 * them from, the push centers of InvitePushHelper. The listeners share this object's info, whose
 * conference id, members and layout they read and update, and some also call into the session.
 * bindListeners must run before unbindListeners, and each bind should have its unbind.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicApplyMemberPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfInfoChangePushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfMemberCommandPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicMemberStatusPushModel;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.push.IPushEventListener;

public final class PushEventHandler2 {
    /**
     * The references are kept so unbindListeners can remove exactly the instances that were
     * registered.
     */
    public IPushEventListener<LinkMicMemberStatusPushModel> memberStatusListener;
    public IPushEventListener<LinkMicConfMemberCommandPushModel> memberCommandListener;
    public IPushEventListener<LinkMicApplyMemberPushModel> memberApplyListener;
    public IPushEventListener<LinkMicConfInfoChangePushModel> confInfoChangeListener;

    /**
     * Shared with all four listeners; they compare its confId with incoming pushes and write their
     * results into it.
     */
    final LiveInfo info;

    ILiveSession session;

    public PushEventHandler2(LiveInfo info, ILiveSession session) {
        this.info = info;
        this.session = session;
    }

    /** Listens to the session's link-mic pushes: member status, member commands, applications, conference changes. */
    public void bindListeners() {
        // Each call builds new instances and overwrites the stored ones, so binding twice without
        // unbinding leaves the earlier instances registered with no reference kept.
        InvitePushHelper.memberStatusPushCenter.register(memberStatusListener = new PushEventHandler2$1(this));
        InvitePushHelper.confMemberCommandPushCenter.register(memberCommandListener = new PushEventHandler2$2(this));
        InvitePushHelper.applyMemberPushCenter.register(memberApplyListener = new PushEventHandler2$3(this));
        InvitePushHelper.confInfoChangePushCenter.register(confInfoChangeListener = new PushEventHandler2$4(this));
    }

    public void unbindListeners() {
        InvitePushHelper.memberStatusPushCenter.unregister(memberStatusListener);
        InvitePushHelper.confMemberCommandPushCenter.unregister(memberCommandListener);
        InvitePushHelper.applyMemberPushCenter.unregister(memberApplyListener);
        InvitePushHelper.confInfoChangePushCenter.unregister(confInfoChangeListener);
    }
}
