package unnamed;

/**
 * Switches of features that the gray config turns on and off.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** The ding-kit entrance bar above the session list; on unless the config turns it off. */
    public static boolean isDingKitEntranceEnabled() {
        return ImGrayUtil.getImFlag("dingkit_entrance_enable_android", true, true);
    }
}
