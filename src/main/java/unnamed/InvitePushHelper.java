package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicApplyMemberPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfInfoChangePushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfMemberCommandPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicInvitePushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicMemberStatusPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicStopRingingPushModel;
import com.alibaba.android.mcslive.push.IPushEventListener;
import com.alibaba.wukong.CallbackUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each link-mic push of a live to the listeners registered for its kind. */
public final class InvitePushHelper {
    public static final int INVITE = 1;
    public static final int MEMBER_STATUS = 2;
    public static final int MEMBER_COMMAND = 3;
    public static final int STOP_RINGING = 4;
    public static final int APPLY_MEMBER = 5;
    public static final int CONF_INFO_CHANGE = 6;

    public static final PushCenter<LinkMicInvitePushModel> invitePushCenter = new PushCenter<>();
    public static final PushCenter<LinkMicMemberStatusPushModel> memberStatusPushCenter = new PushCenter<>();
    public static final PushCenter<LinkMicConfMemberCommandPushModel> confMemberCommandPushCenter = new PushCenter<>();
    public static final PushCenter<LinkMicStopRingingPushModel> stopRingingPushCenter = new PushCenter<>();
    public static final PushCenter<LinkMicApplyMemberPushModel> applyMemberPushCenter = new PushCenter<>();
    public static final PushCenter<LinkMicConfInfoChangePushModel> confInfoChangePushCenter = new PushCenter<>();

    public static final class PushCenter<T> {
        private final List<IPushEventListener<T>> listeners = new CopyOnWriteArrayList<>();

        public void register(IPushEventListener<T> listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void unregister(IPushEventListener<T> listener) {
            listeners.remove(listener);
        }

        /** On the main thread, where the listeners show what the push tells. */
        void dispatch(final T model) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (IPushEventListener<T> listener : listeners) {
                        listener.onPushEvent(model);
                    }
                }
            });
        }
    }

    /** A null push is only logged with the given message. */
    @SuppressWarnings("unchecked")
    public static void dispatch(Object model, int type, String nullMessage) {
        if (model == null) {
            LogHelper.logLive(nullMessage);
            return;
        }
        PushCenter[] centers = {invitePushCenter, memberStatusPushCenter, confMemberCommandPushCenter,
                stopRingingPushCenter, applyMemberPushCenter, confInfoChangePushCenter};
        centers[type - 1].dispatch(model);
    }
    /** The helper a viewer's session registers its link-mic invite listener with. */
    public static final InvitePushHelper INSTANCE = new InvitePushHelper();

    public void addListener(IPushEventListener<LinkMicInvitePushModel> listener) {
        invitePushCenter.register(listener);
    }

    public void removeListener(IPushEventListener<LinkMicInvitePushModel> listener) {
        invitePushCenter.unregister(listener);
    }
}
