package unnamed;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * Session switches read by the member views.
 */
public final class BeautifyUtils {
    private BeautifyUtils() {
    }

    /** Whether members may show several streams (a node per stream). */
    public static boolean isMultiStream(IConfSession session) {
        return session != null && session.getSessionConfig() != null
                && session.getSessionConfig().getProperty(SessionConfig.GrayKey.MULTI_STREAM_ENABLED);
    }
}
