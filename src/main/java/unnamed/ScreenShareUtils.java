package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** Session helpers of the conference factory. */
public final class ScreenShareUtils {
    /** Local extension key of the time (elapsed realtime) the conference was asked for. */
    public static final String KEY_CREATE_TIME = "k_local_ext_create_time";

    private ScreenShareUtils() {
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
