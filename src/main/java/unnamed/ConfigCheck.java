package unnamed;

/**
 * Chat features that the program supports.
 */
public class ConfigCheck {

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isRichTextEnabled() {
        return true;
    }

    public static boolean isRichTextPicEnabled() {
        return true;
    }

    /** The chat's tracking in its new form (events tagged with what was clicked). */
    public static boolean isNewTrackEnabled() {
        return true;
    }
}
