package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;

import android.content.Intent;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.service.ConfLockService;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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

    /** A video meeting; with checkSession, only while the session holds its conference info. */
    public static boolean isVideoConf(IConfSession session, boolean checkSession) {
        return session != null && (!checkSession || session.getConfInfo() != null) && isVideoConf(session);
    }

    /** A video meeting of several people: a video conference without another business type. */
    public static boolean isVideoConf(IConfSession session) {
        String bizType = getBizType(session);
        return session != null && session.getConfType() == ConfType.VideoConf
                && (bizType == null || bizType.isEmpty() || "video_conf".equals(bizType));
    }

    /** The conference's business type ("audio_talk", "single_talk", "cloud_call", "audio_conf", ...). */
    public static String getBizType(IConfSession session) {
        ConfInfo info = session == null ? null : session.getConfInfo();
        return info == null ? null : info.bizType;
    }

    /** A one-to-one voice call. */
    public static boolean isAudioTalk(IConfSession session) {
        return "audio_talk".equals(getBizType(session));
    }

    /** A one-to-one video call. */
    public static boolean isVideoTalk(IConfSession session) {
        return ConfInfo.BIZ_SINGLE_TALK.equals(getBizType(session));
    }

    /** A one-to-one call, voice or video. */
    public static boolean isTalkConf(IConfSession session) {
        return isAudioTalk(session) || isVideoTalk(session);
    }

    public static boolean isOneToOneConf(IConfSession session) {
        return isTalkConf(session);
    }

    /** Whether the meeting runs in voice (speed) mode: the session's local value "video_conf_speed_mode" is "true". */
    public static boolean isSpeedModeOn(IConfSession session) {
        return session != null && session.getLocalExtension() != null
                && "true".equals(session.getLocalExtension().getValue("video_conf_speed_mode"));
    }

    /** Turns voice mode on or off, keeping why (read by the speed-mode tip). */
    public static void setSpeedMode(IConfSession session, boolean on, String cause) {
        if (session == null || session.getLocalExtension() == null) {
            return;
        }
        session.getLocalExtension().putValue("k_cause_speed_mode", cause);
        session.getLocalExtension().putValue("video_conf_speed_mode", String.valueOf(on));
    }

    /** A meeting of several people, as against a one-to-one call. */
    public static boolean isMultiMemberConf(IConfSession session) {
        return session != null && !isTalkConf(session);
    }

    /** A call to a phone number through the cloud. */
    public static boolean isCloudCall(IConfSession session) {
        return "cloud_call".equals(getBizType(session));
    }

    /** A voice meeting of several people. */
    /** A large conference does not announce each member who joins or leaves. */
    public static boolean isMemberNotifyMuted(IConfSession session) {
        return session != null && session.isLargeConf();
    }

    public static boolean isAudioConf(IConfSession session) {
        return isAudioConfType(session == null ? null : session.getConfType(), getBizType(session));
    }

    /** The old phone conference, an audio conference of the server's. */
    public static boolean isLegacyTeleConf(IConfSession session) {
        return session != null && session.getConfType() == ConfType.AudioConf;
    }

    public static boolean isAudioConfType(ConfType confType, String bizType) {
        return confType == ConfType.VideoConf && "audio_conf".equals(bizType);
    }

    /** A conference started without video: a voice call or a phone conference. */
    public static boolean isAudioCallType(ConfType confType, String bizType) {
        return confType == ConfType.AudioConf || "audio_talk".equals(bizType);
    }

    /** A business type of its own (not a plain video meeting). */
    public static boolean isSpecialBizType(String bizType) {
        return bizType != null && !bizType.isEmpty() && !"video_conf".equals(bizType);
    }

    /** A meeting of this business type may start in a mode of its own (common meeting, classroom): not a voice one. */
    public static boolean supportsConfMode(String bizType) {
        return !"audio_conf".equals(bizType) && !"audio_talk".equals(bizType);
    }

    /** Whether the chat's ban on words may be set here: the conference has its chat (cid) and self is its host or co-host. */
    public static boolean isBanWordAvailable(IConfSession session) {
        ConfInfo info = session == null ? null : session.getConfInfo();
        return info != null && !android.text.TextUtils.isEmpty(info.cid) && hasControl(session, true);
    }

    /** Self is the host, or with includeCohost a cohost: who may act on the others. */
    public static boolean hasControl(IConfSession session, boolean includeCohost) {
        return session != null && session.getSelf() != null && session.getSelf().isHost(includeCohost);
    }

    public static boolean isConfOwner(IConfSession session) {
        return hasControl(session, false);
    }

    /** A session that came with a preset (microphone, audio route) its controls start from. */
    public static boolean needsPresetUpdate(IConfSession session) {
        return session != null && session.getConfPreset() != null;
    }

    /** Self started the call. */
    public static boolean isCallCreator(IConfSession session) {
        ConfMember caller = session == null ? null : session.getCaller();
        return caller != null && caller.isSelf();
    }

    /** Shows the failure as a toast: the text of resId, with the error's reason when there is one. */
    public static void showError(ErrorInfo error, int resId) {
        String text = AppContextHolder3.getInstance().getContext().getString(resId);
        TeleConfToast.getInstance().commonStringNotify(error == null || error.reason == null ? text : text + ": " + error.reason);
    }

    /** Self's role in the session, as the number the server uses. */
    public static String getRoleTag(IConfSession session) {
        return session == null || session.getSelf() == null ? "" : String.valueOf(session.getSelf().getRole());
    }

    private static MoziConfInfoModel cachedConfInfo;

    /** The conference info kept for the next join of the same conference. */
    public static MoziConfInfoModel getCachedConfInfo() {
        return cachedConfInfo;
    }

    public static void setCachedConfInfo(MoziConfInfoModel info) {
        cachedConfInfo = info;
    }

    /** A member others may act on: a person in the conference other than self. */
    public static boolean isManageable(ConfMember member) {
        return member != null && !member.isSelf() && member.getAttendState() == ConfMember.AttendState.Active
                && !ConfMemberUtils.isMcuMember(member);
    }

    /** Whether self may act for the conference: self is its host (or, with includeCohost, a co-host). */
    public static boolean isAllowed(IConfSession session, boolean includeCohost) {
        ConfMember self = session == null ? null : session.getSelf();
        return self != null && self.isHost(includeCohost);
    }

    /** Whether the conference is locked, so that only its host may invite. */
    public static boolean isInvitationLocked(IConfSession session) {
        ConfLockService lock = session == null ? null : session.getConfLockService();
        return lock != null && lock.getLockStatus() == ConfInfo.LockStatus.LOCK;
    }

    public static Filter<ConfMember> getJoinedMemberFilter() {
        return new Filter<ConfMember>() {
            @Override
            public boolean filter(ConfMember member) {
                return member.getAttendState() == ConfMember.AttendState.Active;
            }
        };
    }

    /** Every member of the conference; empty without a session. */
    public static List<ConfMember> getMemberList(IConfSession session) {
        List<ConfMember> members = session == null ? null : session.getMemberList(null);
        return members == null ? new ArrayList<ConfMember>() : members;
    }

    /** Milliseconds since the conference started; 0 before it has a start time. */
    public static long getConfDuration(IConfSession session) {
        ConfInfo info = session == null ? null : session.getConfInfo();
        return info == null || info.startTime <= 0 ? 0 : Math.max(0, System.currentTimeMillis() - info.startTime);
    }

    /** The time since the conference started, as mm:ss or h:mm:ss. */
    public static String formatDuration(IConfSession session) {
        long seconds = getConfDuration(session) / 1000;
        return seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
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
    /** The kind of conference tracking names: its business type, else the kind itself. */
    public static String resolveConfMode(ConfType confType, String bizType) {
        if (bizType != null && !bizType.isEmpty()) {
            return bizType;
        }
        return confType == ConfType.AudioConf ? "tele_conf" : "video_conf";
    }

    /** A screen projected to a room device. */
    public static boolean isProjection(IConfSession session) {
        return "projection".equals(getBizType(session));
    }

    /** A conference of the unified kind: calls and meetings on one engine, once the switch is on. */
    public static boolean isUnifiedConf(IConfSession session) {
        return session != null && session.getConfType() == ConfType.VideoConf && ConfFeatureSwitches.isUnifiedConfEnabled();
    }

    /** A call between self and one other person. */
    public static boolean isPeerCall(IConfSession session) {
        return session != null && session.getRemoteMember() != null;
    }

    /** Ended because the conference reached its limit. */
    public static boolean isLimitEnded(IConfSession session) {
        return session != null && EndedCodeChecker.isLimitCode(session.getEndedCode());
    }

    /** Tells why the conference ended; the page closes once the person has read it. */
    public static void showLimitDialog(final android.app.Activity activity, IConfSession session) {
        new com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog.Builder(activity)
                .setMessage(ConfEndMessageFormatter.format(session))
                .setPositiveButton(AppResources9.string.dt_common_i_know, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /** Keeps which conference the page was running, so a restored page can tell it again. */
    public static void saveRunningState(android.os.Bundle outState) {
        IConfSession session = com.alibaba.android.mozisdk.ConfEngine.Companion.getInstance().getConfSession();
        outState.putString("running_conf_id", session == null ? null : session.getConfId());
    }

    /** Whether the running page was made for this session's conference. */
    public static boolean isSameRunningFragment(android.support.v4.app.Fragment fragment, IConfSession session) {
        return fragment != null && session != null && fragment.getArguments() != null
                && session.getConfId() != null && session.getConfId().equals(fragment.getArguments().getString("running_conf_id"));
    }

    /** Notes on the running page the conference it shows. */
    public static void attachSessionToFragment(android.support.v4.app.Fragment fragment, IConfSession session) {
        if (fragment == null || session == null || fragment.isStateSaved()) {
            return;
        }
        android.os.Bundle args = fragment.getArguments() == null ? new android.os.Bundle() : fragment.getArguments();
        args.putString("running_conf_id", session.getConfId());
        fragment.setArguments(args);
    }

    /** A meeting with video, where a phone at the ear must not turn the screen off over others' video. */
    public static boolean isVideoScene(IConfSession session) {
        return isVideoConf(session);
    }

    /** A one-to-one video call, where the camera shows self. */
    public static boolean isCameraScene(IConfSession session) {
        return isVideoTalk(session);
    }

    /** A conference held by a meeting room's device. */
    public static boolean isMeetingRoom(IConfSession session) {
        return "meeting_room".equals(getBizType(session));
    }

    public static boolean isVideoCall(IConfSession session) {
        return isVideoTalk(session);
    }

    /** A conference too big to show every member's video at once: it is shown as a gallery. */
    public static boolean isGalleryConf(IConfSession session) {
        return session != null && session.getConfInfo() != null && session.getConfInfo().isHugeConf();
    }

    /** A call whose control panel waits until it rings or runs: a one-to-one call. */
    public static boolean isStateGated(IConfSession session) {
        return isTalkConf(session);
    }

    /** An ordinary meeting: a video meeting of several people, not a class. */
    public static boolean isNormalConf(IConfSession session) {
        return isVideoConf(session) && !ClassroomScene.isClassroom(session);
    }

    /** A meeting held online: a video meeting of several people (not a call, a phone conference or a room's). */
    public static boolean isOnlineConf(IConfSession session) {
        return isVideoConf(session);
    }

    /** Whether a host's setting shows: to the host of a meeting (with cohosts when withCohost). */
    public static boolean isVisibleFor(IConfSession session, boolean withCohost) {
        return isMultiMemberConf(session) && session.getSelf() != null && session.getSelf().isHost(withCohost);
    }

    /** The host mutes everyone but the hosts; members may open their mics again. */
    public static void muteAll(IConfSession session) {
        commandRoom(session, ROOM_MUTE_ALL, 1);
    }

    /** The host mutes everyone but the hosts, and members may not open their mics themselves. */
    public static void forceMuteAll(IConfSession session) {
        commandRoom(session, ROOM_FORCE_MUTE_ALL, 1);
    }

    /** The host lifts a mute-all. */
    public static void unmuteAll(IConfSession session) {
        commandRoom(session, ROOM_UNMUTE_ALL, 0);
    }

    /** The host's notice of a mute-all shows once a meeting: not yet shown in this session. */
    public static boolean canShowCompereNotify(IConfSession session) {
        return session != null && session.getLocalExtension() != null
                && !Boolean.TRUE.equals(session.getLocalExtension().get(KEY_COMPERE_NOTIFY));
    }

    public static void setCompereNotify(IConfSession session, boolean shown) {
        if (session != null && session.getLocalExtension() != null) {
            session.getLocalExtension().put(KEY_COMPERE_NOTIFY, shown);
        }
    }

    /** Room commands beside the lock's 1 and 2 (MoziRoomCommandModel). */
    static final int ROOM_MUTE_ALL = 3;
    static final int ROOM_UNMUTE_ALL = 4;
    static final int ROOM_FORCE_MUTE_ALL = 5;
    private static final String KEY_COMPERE_NOTIFY = "k_local_compere_notify";

    /**
     * Sends a command to the whole conference; once the server answers, the session takes the
     * conference's new mute bit (bit 0 of its media flag), as the server's next sync would give it.
     */
    private static void commandRoom(final IConfSession session, int type, final int muteBit) {
        IConfRpcService rpc = session == null ? null : session.getConfRpcService();
        if (rpc == null) {
            return;
        }
        final MoziRoomCommandModel model = new MoziRoomCommandModel();
        model.conferenceId = session.getConfId();
        model.commandType = type;
        rpc.commandRoom(model, new RequestCallback<MoziRoomCommandResultModel>() {
            @Override
            public void onLoadSuccess(MoziRoomCommandResultModel result) {
                int flag = session.getConfInfo() == null ? 0 : session.getConfInfo().mediaFlag;
                session.setConfMediaFlag((flag & ~1) | muteBit);
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                DDLog.e("ConfTypeUtils", "commandRoom " + model.commandType + " failed: " + code + " " + message);
            }
        });
    }

    /**
     * Whether the meeting's invitation marks it as one that may go live (the live guide shows then).
     * The session carries no invitation info in the build, so the caller's default answers.
     */
    public static boolean isBlackBoxByInviteInfo(IConfSession session, boolean defaultValue) {
        return defaultValue;
    }

    /** Runs the task later on the main thread, after the caller's call has returned. */
    public static void postTask(Runnable task) {
        MainHandler5.post(task);
    }

    /** Runs a conference task (its server call answers on its own). */
    public static void execute(Runnable task) {
        task.run();
    }

    /** The title a call record shows: the nicks of the other side, else the number called. */
    public static String getConfRecordTitle(com.alibaba.android.teleconf.data.ConfRecordItem item) {
        if (item == null) {
            return "";
        }
        return item.targetNicks != null && !item.targetNicks.isEmpty() ? item.targetNicks : item.phoneNum;
    }

    /** The accept page shows while the session is a conference ringing in. */
    public static boolean isConfAcceptPageShow(IConfSession session) {
        return session != null && session.getState() == IConfSession.ConfState.Incoming;
    }

    /** Copies the conference a join is for into its intent: id, kind, title, caller and who is in it. */
    public static void fillJoinIntent(com.alibaba.android.teleconf.mozi.activity.JoinConfIntent intent,
                                      com.alibaba.dingtalk.telebase.models.MoziConfInfoObject confInfo) {
        intent.confId = confInfo.confId;
        intent.bizType = confInfo.bizType;
        intent.confTitle = confInfo.title;
        intent.callerId = confInfo.callerId;
        intent.extInfo = confInfo.extInfo;
        intent.activeConfMembers = confInfo.activeConfMembers;
    }

    /**
     * Whether a call record's type is a conference of several people: the odd types (1 by phone, 3 over the
     * internet, 5 video), the even ones being the one-to-one calls of the same kind.
     */
    public static boolean isConfCallType(int type) {
        return type == 1 || type == 3 || type == 5;
    }

    /** A failed server call of another module: its reason is shown, and the call logged. */
    public static void showApiErrorTips(ErrorInfo info, String calledApi) {
        DDLog.d("ConfTypeUtils", "api failed: " + calledApi + " " + ErrorInfo.describe(info));
        showError(info, com.alibaba.android.rimet.R.string.conf_txt_video_action_fail_toast);
    }

    /** A failed action of another module (its number): its reason is shown, and the action logged. */
    public static void showActionErrorTips(ErrorInfo info, int callAction) {
        DDLog.d("ConfTypeUtils", "action failed: " + callAction + " " + ErrorInfo.describe(info));
        showError(info, com.alibaba.android.rimet.R.string.conf_txt_video_action_fail_toast);
    }
}
