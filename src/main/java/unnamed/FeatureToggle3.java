package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The gray-release toggles ("ga_..." and "ra_..." keys): off unless the config turns them on.
 */
public final class FeatureToggle3 {

    private FeatureToggle3() {
    }

    public static boolean isEnabled(String key) {
        return GaeaConfigInterface.getInstance().getBoolean("general", key, false);
    }

    /** The DinamicX rich text drawn as one text instead of the rich text view: no file names its key, so no config turns it on. */
    public static boolean isEnabled() {
        return false;
    }

    public static boolean isOpen(String key) {
        return isEnabled(key);
    }

    public static boolean isGrayEnabled(String key) {
        return isEnabled(key);
    }

    public static boolean isGaEnabled(String key) {
        return isEnabled(key);
    }

    /** A config value of the toggles' module, or the default when the config has none. */
    public static String getConfig(String key, String defValue) {
        return GaeaConfigInterface.getInstance().getString("general", key, defValue);
    }

    /** Whether the mini widgets' cards report their exposure (and answer a send-out's success to its node). No file names
     * the toggle of this or of the two below, so each is off. */
    public static boolean isExposeStatEnabled() {
        return false;
    }

    /** Whether the mini widgets' cards report the links they open and the data they send out. */
    public static boolean isClickStatEnabled() {
        return false;
    }

    /** Whether data a mini widget's card sends out gets the card's instance id when it has none. */
    public static boolean isFillCardInstanceIdEnabled() {
        return false;
    }
}
