package unnamed;

/**
 * What the meeting's panels remember on this device: the red dots a person has already dismissed.
 */
public final class WatermarkPrefs {
    private static final String KEY_SHARE_DOC_RED_DOT = "conf_share_doc_red_dot_dismissed";
    private static final String KEY_SHARE_TAB_RED_DOT = "conf_share_tab_red_dot_dismissed";

    private WatermarkPrefs() {
    }

    public static boolean isShareDocRedDotDismissed() {
        return PreferenceUtils.getBoolean(KEY_SHARE_DOC_RED_DOT, false);
    }

    /** Whether the share tab of the meeting's bar was ever tapped (its red dot is then gone). */
    public static boolean isShareDotDismissed() {
        return PreferenceUtils.getBoolean(KEY_SHARE_TAB_RED_DOT, false);
    }

    public static void recordShareClick() {
        PreferenceUtils.putBoolean(KEY_SHARE_TAB_RED_DOT, true);
    }

    public static void markShareDocRedDotDismissed() {
        PreferenceUtils.putBoolean(KEY_SHARE_DOC_RED_DOT, true);
    }

    /** Whether the auto-mute setting's red dot was already shown (its tip then no longer counts). */
    public static boolean isRedDotTipsShown() {
        return PreferenceUtils.getBoolean(KEY_AUTO_MUTE_RED_DOT, false);
    }

    /**
     * Whether the screen share watermark is blocked on this device. No file names a key that blocks
     * it, so it is not blocked.
     */
    public static boolean isWatermarkBlocked() {
        return false;
    }

    /**
     * Whether the not-joined member setting is hidden on this device. No file names a key that
     * hides it, so it is shown (when its switch is on).
     */
    public static boolean isWatermarkHidden() {
        return false;
    }

    private static final String KEY_AUTO_MUTE_RED_DOT = "conf_auto_mute_red_dot_shown";

    /** Whether the watermark row's red dot was already shown. */
    public static boolean hasShownRedDotTips() {
        return PreferenceUtils.getBoolean(KEY_WATERMARK_RED_DOT, false);
    }

    public static void markRedDotTipsShown() {
        PreferenceUtils.putBoolean(KEY_WATERMARK_RED_DOT, true);
    }

    private static final String KEY_WATERMARK_RED_DOT = "conf_watermark_red_dot_shown";

    /**
     * The auto-mute count a conference without its own "mute_on_join" value has: none (0), as the
     * engine reads a missing value (ConfSessionImpl.getMuteOnJoinLimit).
     */
    public static int getDefaultMuteCount() {
        return 0;
    }

    private static final String KEY_MORE_TAB_RED_DOT = "conf_more_tab_red_dot_dismissed";

    /**
     * Whether the virtual background is switched off on this device. No file names a key that
     * switches it off, so it is not.
     */
    public static boolean isWatermarkDisabled() {
        return false;
    }

    /** Whether the screen share watermark may be offered: it is not blocked on this device. */
    public static boolean isWatermarkSupported() {
        return !isWatermarkBlocked();
    }

    /**
     * Whether the more tab's news (the watermark, when it is offered) was seen: nothing new to show,
     * or the tab was tapped since.
     */
    public static boolean isWatermarkShown(boolean watermarkOffered) {
        return !watermarkOffered || PreferenceUtils.getBoolean(KEY_MORE_TAB_RED_DOT, false);
    }

    /** The more tab was tapped: its red dot is gone for good. */
    public static void recordMoreClick() {
        PreferenceUtils.putBoolean(KEY_MORE_TAB_RED_DOT, true);
    }
}
