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

    /** Whether the shared document is also cast into a live (the live switch). */
    public static boolean isEnabled() {
        return isLiveEnabled();
    }

    /** Whether the shared-document page pushes what it shows to the display layout. */
    public static boolean isBeautifyEnabled() {
        return isDisplayLayoutEnabled();
    }

    /** Whether the meeting views push what they show to the display layout; DisplayLayoutManager.enabled says whether one listens. */
    public static boolean isDisplayLayoutEnabled() {
        return true;
    }

    /** Whether member lists read their nodes from the session's node manager (the data center) rather than a copy. */
    public static boolean isDataCenterMode(IConfSession session) {
        return session != null && session.getSessionConfig() != null
                && session.getSessionConfig().getProperty(SessionConfig.GrayKey.MEMBERS_OPTIMIZE_V2_ENABLE);
    }

    /** Whether member lists report how they scroll; no switch turns it on here. */
    public static boolean isScrollTrackEnabled(IConfSession session) {
        return false;
    }

    /** Whether the camera's beauty filter runs in this session (the race beautifier on a new enough system). */
    public static boolean isBeautyFilterEnabled(IConfSession session) {
        return session != null && ConfigMapper.isBeautifyEnabled(session.getSessionConfig());
    }

    /**
     * Whether the meeting's live guide shows once each meeting (else once on this device). No file
     * names the switch that makes it so, so it shows once on this device.
     */
    public static boolean isLiveGuideOncePerMeeting(IConfSession session) {
        return false;
    }
}
