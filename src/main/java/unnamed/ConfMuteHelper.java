package unnamed;

import android.app.Activity;
import android.os.Build;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ConfLockService;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateConfExtensionModel;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

import java.util.Collections;
import java.util.HashMap;

/**
 * What a call's controls do to the session and its devices: mute, audio route, small window.
 */
public final class ConfMuteHelper {
    private ConfMuteHelper() {
    }

    /** Turns the microphone off when open, on when closed. */
    public static void toggleMute(IConfSession session) {
        if (session != null) {
            session.toggleMic(!session.isMicOpen());
        }
    }

    /** Locks the unlocked conference, unlocks the locked one (fromMenu is only logged). */
    public static void toggleLock(IConfSession session, boolean fromMenu) {
        ConfLockService lock = session == null ? null : session.getConfLockService();
        if (lock != null) {
            DDLog.d("ConfMuteHelper", "toggleLock fromMenu=" + fromMenu);
            lock.updateLockStatus(ConfTypeUtils.isInvitationLocked(session) ? ConfInfo.LockStatus.UNLOCK : ConfInfo.LockStatus.LOCK, null);
        }
    }

    /** Between the speaker and the receiver. */
    public static void toggleAudioRoute() {
        AudioDeviceHub hub = AudioDeviceHub.getInstance();
        hub.setAudioType(hub.getAudioType() == AudioType.Speaker ? AudioType.Receiver : AudioType.Speaker);
    }

    /** The call goes on in a small window (picture in picture) while the person leaves its page. */
    public static void minifyWindow(Activity activity) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.enterPictureInPictureMode();
        } else {
            activity.moveTaskToBack(true);
        }
    }

    /**
     * The host lets participants share their screens again when the conference keeps sharing to
     * hosts, or keeps it to hosts when anyone may share: the conference's "screen_share_forbidden"
     * value goes to the server, and once answered the session shares it too.
     */
    public static void updateScreenShareState(final IConfSession session) {
        if (session == null) {
            return;
        }
        updateConfExtension(session, ScreenShareUtils.KEY_SCREEN_SHARE_FORBIDDEN,
                ScreenShareUtils.isHostOnlyScreenShare(session) ? "0" : "1");
    }

    /**
     * The host's choice of muting members as they join: the conference's "mute_on_join" value ("0"
     * off, a negative count everyone) goes to the server, and once answered the session holds it.
     */
    public static void updateMuteOnJoin(IConfSession session, String value) {
        updateConfExtension(session, "mute_on_join", value);
    }

    /** Sends one of the conference's shared values to the server; once answered the session holds it too. */
    private static void updateConfExtension(final IConfSession session, final String key, final String value) {
        IConfRpcService rpc = session == null ? null : session.getConfRpcService();
        if (rpc == null) {
            return;
        }
        MoziUpdateConfExtensionModel model = new MoziUpdateConfExtensionModel();
        model.conferenceId = session.getConfId();
        model.extension = new HashMap<>(Collections.singletonMap(key, value));
        rpc.updateConfExtension(model, new RequestCallback<MoziConfCommonResult>() {
            @Override
            public void onLoadSuccess(MoziConfCommonResult result) {
                if (session.getRemoteExtension() != null) {
                    session.getRemoteExtension().putValue(key, value);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable throwable) {
                DDLog.e("ConfMuteHelper", "update " + key + " failed: " + code + " " + reason);
            }
        });
    }

    /** What the member list's mute buttons ask: 2 mutes all (after the host confirms), 3 lifts it. */
    public static void applyMuteMode(android.content.Context context, IConfSession session, int mode) {
        if (mode == 2) {
            ConfMuteAllDialog.show(context, session, true);
        } else if (mode == 3) {
            ConfTypeUtils.unmuteAll(session);
        } else {
            DDLog.d("ConfMuteHelper", "applyMuteMode: no mode " + mode);
        }
    }
}
