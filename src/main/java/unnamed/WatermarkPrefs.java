package unnamed;

/**
 * What the meeting's panels remember on this device: the red dots a person has already dismissed.
 */
public final class WatermarkPrefs {
    private static final String KEY_SHARE_DOC_RED_DOT = "conf_share_doc_red_dot_dismissed";

    private WatermarkPrefs() {
    }

    public static boolean isShareDocRedDotDismissed() {
        return PreferenceUtils.getBoolean(KEY_SHARE_DOC_RED_DOT, false);
    }

    public static void markShareDocRedDotDismissed() {
        PreferenceUtils.putBoolean(KEY_SHARE_DOC_RED_DOT, true);
    }
}
