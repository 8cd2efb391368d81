package unnamed;

/**
 * Message features that this version of the program supports.
 */
public class FeatureSwitch4 {

    public static boolean isSupported() {
        return true;
    }

    public static boolean isInteractiveCardSupported() {
        return true;
    }
}
