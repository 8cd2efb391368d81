package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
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

    /** Whether conferences may be streamed live (the engine's switch). */
    public static boolean isLiveEnabled() {
        return ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.CONF_LIVE_ENABLED);
    }

    /** Whether the meeting views push what they show to the display layout; DisplayLayoutManager.enabled says whether one listens. */
    public static boolean isDisplayLayoutEnabled() {
        return true;
    }

    /** Whether the camera's beauty filter runs in this session (the race beautifier on a new enough system). */
    public static boolean isBeautyFilterEnabled(IConfSession session) {
        return session != null && ConfigMapper.isBeautifyEnabled(session.getSessionConfig());
    }
}
