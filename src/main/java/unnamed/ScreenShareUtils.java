package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.mozi.client.screencast.McsScreenCaster;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** Session helpers of the conference factory. */
public final class ScreenShareUtils {
    /** Local extension key of the time (elapsed realtime) the conference was asked for. */
    public static final String KEY_CREATE_TIME = "k_local_ext_create_time";

    private ScreenShareUtils() {
    }

    /** Remote extension key the host sets to "1" to keep screen sharing to the hosts. */
    public static final String KEY_SCREEN_SHARE_FORBIDDEN = "screen_share_forbidden";

    /** Whether self may share the screen: anyone, unless the host keeps sharing to hosts. */
    public static boolean isScreenShareAllowed(IConfSession session) {
        return !isHostOnlyScreenShare(session) || (session.getSelf() != null && session.getSelf().isHost(true));
    }

    public static boolean isHostOnlyScreenShare(IConfSession session) {
        return session != null && session.getRemoteExtension() != null
                && "1".equals(session.getRemoteExtension().getValue(KEY_SCREEN_SHARE_FORBIDDEN));
    }

    /** The conference's rules (the abilities the server gave it, e.g. "rcs_call") as ext info text. */
    public static String getRules(IConfSession session) {
        if (session == null || session.getConfInfo() == null || session.getConfInfo().extInfo == null) {
            return null;
        }
        return ExtInfoParser.serialize(session.getConfInfo().extInfo);
    }

    /** The server holds self's camera closed (the conference's limit on cameras). */
    public static boolean isCameraDowngraded(IConfSession session) {
        return session != null && session.getSelf() != null && session.getSelf().getServerCameraStatus() == 1;
    }

    /** Members' network quality is tracked from the streams of a session of the MCS engine. */
    public static boolean isNetworkQualityEnabled(IConfSession session) {
        return session != null && session.getEngineType() == EngineType.Mcs;
    }

    /** Before a conference is made or joined: notes when it was asked for, once. */
    public static void prepare(IConfSession session) {
        if (session != null && session.getLocalExtension() != null
                && session.getLocalExtension().get(KEY_CREATE_TIME) == null) {
            markCreateTime(session, android.os.SystemClock.elapsedRealtime());
        }
    }

    /** The ended code of a call turned down: the reason's code, else 10002 (ended here, no leave sent). */
    public static int toEndedCode(RejectReason reason) {
        return reason != null && reason.code != 0 ? reason.code : 10002;
    }

    /** Self shares its screen in this session now. */
    public static boolean isSharing(IConfSession session) {
        ScreencastService service = session == null ? null : session.getScreencastService();
        return service != null && service.isScreencasting();
    }

    /** Under managed mics only a host, or a member the server lets speak, opens the mic. */
    public static boolean isMicPermitted(IConfSession session) {
        ConfInfo info = session.getConfInfo();
        ConfMember self = session.getSelf();
        return info == null || !info.isMicManaged() || (self != null && self.isHost(true))
                || ConfSelfHelper.isMicAllowed(self);
    }

    /** Sharing sound along with the screen is granted by the host while mics are managed. */
    public static boolean isAudioShareControlled(IConfSession session) {
        return session.getConfInfo() != null && session.getConfInfo().isMicManaged();
    }

    /** The device can record what it plays, and the session lets sound be shared. */
    public static boolean isAudioShareEnabled(IConfSession session) {
        return McsScreenCaster.isAudioCaptureSupported()
                && session.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_AUDIO_SHARE);
    }

    /** The licences of the conference (features it may use) as values the session shares. */
    public static void applyLicense(IConfSession session, java.util.Map<String, String> licenseMap) {
        if (licenseMap != null && session.getRemoteExtension() != null) {
            session.getRemoteExtension().putValues(licenseMap);
        }
    }

    public static void markCreateTime(IConfSession session, long elapsedRealtime) {
        if (session != null && session.getLocalExtension() != null) {
            session.getLocalExtension().put(KEY_CREATE_TIME, elapsedRealtime);
        }
    }
}
