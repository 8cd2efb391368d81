package unnamed;

import com.alibaba.android.mozisdk.EngineType;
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

    /** Members' network quality is tracked from the streams of a session of the MCS engine. */
    public static boolean isNetworkQualityEnabled(IConfSession session) {
        return session != null && session.getEngineType() == EngineType.Mcs;
    }

    public static void markCreateTime(IConfSession session, long elapsedRealtime) {
        if (session != null && session.getLocalExtension() != null) {
            session.getLocalExtension().put(KEY_CREATE_TIME, elapsedRealtime);
        }
    }
}
