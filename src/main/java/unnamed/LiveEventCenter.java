package unnamed;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicApplyMemberPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfMemberCommandPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicInvitePushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicMemberStatusPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicStopRingingPushModel;

/** The older dispatcher of a live's link-mic pushes: each kind goes to the data listeners of its subject. */
public final class LiveEventCenter {
    public static final int INVITE = 1;
    public static final int MEMBER_STATUS = 2;
    public static final int MEMBER_COMMAND = 3;
    public static final int STOP_RINGING = 4;
    public static final int APPLY_MEMBER = 5;

    public static final ObservableSubject<LinkMicInvitePushModel> inviteCenter = new ObservableSubject<>();
    public static final ObservableSubject<LinkMicMemberStatusPushModel> memberStatusCenter = new ObservableSubject<>();
    public static final ObservableSubject<LinkMicConfMemberCommandPushModel> confMemberCommandCenter = new ObservableSubject<>();
    public static final ObservableSubject<LinkMicStopRingingPushModel> stopRingingCenter = new ObservableSubject<>();
    public static final ObservableSubject<LinkMicApplyMemberPushModel> applyMemberCenter = new ObservableSubject<>();

    /** A null push is only logged with the given message. */
    @SuppressWarnings("unchecked")
    public static void dispatch(Object model, int type, String nullMessage) {
        if (model == null) {
            LogHelper.logLive(nullMessage);
            return;
        }
        ObservableSubject[] centers = {inviteCenter, memberStatusCenter, confMemberCommandCenter, stopRingingCenter, applyMemberCenter};
        centers[type - 1].publish(model);
    }
    /** The center a viewer's session registers its link-mic invite listener with. */
    public static final LiveEventCenter INSTANCE = new LiveEventCenter();

    public void addListener(IDataChangedListener<LinkMicInvitePushModel> listener) {
        inviteCenter.register(listener);
    }

    public void removeListener(IDataChangedListener<LinkMicInvitePushModel> listener) {
        inviteCenter.unregister(listener);
    }
}
