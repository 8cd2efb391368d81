package unnamed;

/**
 * Gates of home features: the key of an org's tab state, and the default splash animation.
 */
public class FeatureGate {

    public static String getKey(long orgId) {
        return "home_tab_" + orgId;
    }

    /** Whether the default splash animation may show; a device switch, off by default. */
    public static boolean isEnabled() {
        return DeviceInitTask.getInstance().getBoolean("default_splash_gif_enable", false);
    }
}
