package unnamed;

import android.content.Intent;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * What kind of conference a session is, and what its members may do in it.
 */
public final class ConfTypeUtils {
    private ConfTypeUtils() {
    }

    /**
     * A conference of several members (not a one-to-one talk): the kind whose chat runs over the
     * meeting as a danmaku, which then tells who joined and left.
     */
    public static boolean isCompatibleSession(IConfSession session) {
        return session != null && session.getConfInfo() != null && !session.getConfInfo().isOneToOne();
    }

    /** A member who is no person but a room system brought in through the MCU. */
    public static boolean isSpecialType(ConfMember member) {
        return ConfMemberUtils.isMcuMember(member);
    }

    /** Whether the session is a conference that is running. */
    public static boolean isInConf(IConfSession session) {
        return session != null && session.getState() == IConfSession.ConfState.Running;
    }

    /** A video conference; with checkSession, only while the session holds its conference info. */
    public static boolean isVideoConf(IConfSession session, boolean checkSession) {
        if (session == null || (checkSession && session.getConfInfo() == null)) {
            return false;
        }
        return session.getConfType() == ConfType.VideoConf;
    }

    /** A session in collaborative (shared document) mode. */
    public static boolean isCollaborativeSession(IConfSession session) {
        return session != null && CollaborativeModeManager.getInstance(session).isCollaborativeActive();
    }

    /** Starts sharing self's screen with the capture permission the system screen returned. */
    public static void applyScreenShareResult(IConfSession session, Intent data) {
        ScreencastService service = session == null ? null : session.getScreencastService();
        if (service == null || data == null) {
            return;
        }
        ScreenCaster.ScreenCastParams params = new ScreenCaster.ScreenCastParams();
        params.intent = data;
        service.startScreenCast(params, new DDCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                TeleConfToast.getInstance().commonNotify(com.alibaba.android.rimet.R.string.conf_txt_video_action_fail_toast);
            }
        });
    }

    /** A conference where only its hosts may share their screen. */
    public static boolean isRestrictedConf(IConfSession session) {
        return ScreenShareUtils.isHostOnlyScreenShare(session);
    }

    /** In a restricted conference, everyone but the host and cohosts. */
    public static boolean isRestrictedMember(ConfMember member) {
        return member == null || !member.isHost(true);
    }
}
