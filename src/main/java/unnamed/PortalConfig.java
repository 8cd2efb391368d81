package unnamed;

/** The portal's switches. */
public final class PortalConfig {
    private PortalConfig() {
    }

    /**
     * Whether the portal's list takes half the width on a pad or in landscape. No config key is
     * given for it, so it stays off.
     */
    public static boolean isWideLayoutEnabled() {
        return false;
    }
}
