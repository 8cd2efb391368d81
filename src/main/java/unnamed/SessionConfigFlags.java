package unnamed;

import com.alibaba.android.mozisdk.SessionConfig;

/**
 * The two switches a session's extensions live by (see SessionExtension.attach): flag one, the
 * speaker layout; flag two, the extensions' own session lifecycle.
 */
public final class SessionConfigFlags {
    private SessionConfigFlags() {
    }

    public static boolean isFlagOneEnabled(SessionConfig config) {
        return config != null && config.getProperty(SessionConfig.GrayKey.APPLAY_SPEAKER_ENABLE);
    }

    public static boolean isFlagTwoEnabled(SessionConfig config) {
        return config != null && config.getProperty(SessionConfig.GrayKey.SESSION_EXTRA_LIFECYCLE);
    }
}
