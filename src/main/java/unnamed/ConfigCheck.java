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
}
