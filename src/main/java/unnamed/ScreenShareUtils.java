package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Session helpers of the conference factory. */
public final class ScreenShareUtils {
    /** Local extension key of the time (elapsed realtime) the conference was asked for. */
    public static final String KEY_CREATE_TIME = "k_local_ext_create_time";

    private ScreenShareUtils() {
    }

    public static void markCreateTime(IConfSession session, long elapsedRealtime) {
        if (session != null && session.getLocalExtension() != null) {
            session.getLocalExtension().put(KEY_CREATE_TIME, elapsedRealtime);
        }
    }
}
