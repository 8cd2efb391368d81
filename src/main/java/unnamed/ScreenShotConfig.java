package unnamed;

/**
 * Whether taking a screenshot offers to send it as feedback; the person's choice is kept in the
 * preferences.
 */
public class ScreenShotConfig {
    private static final ScreenShotConfig INSTANCE = new ScreenShotConfig();
    private static final String KEY_FEEDBACK = "pref_screen_shot_feedback";

    public static ScreenShotConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isFeedbackSupported() {
        return true;
    }

    public static boolean isFeedbackEnabled() {
        return PreferenceUtils.getBoolean(KEY_FEEDBACK, true);
    }

    public static void setFeedbackEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(KEY_FEEDBACK, enabled);
    }
}
