package unnamed;

/**
 * The live player's switches that no config key is given for: each keeps the default the player's code implies
 * (off: the player's plain path).
 */
public final class LiveSwitch {
    /** Dismissing the confirm and option dialogs when the player goes away. */
    public static final boolean confirmDialogEnabled = false;

    private LiveSwitch() {
    }

    public static boolean keepSmallViewEnabled() {
        return false;
    }

    public static boolean publicShareEnabled() {
        return false;
    }

    public static boolean autoPortraitEnabled() {
        return false;
    }

    public static boolean releaseRotationControllerEnabled() {
        return false;
    }

    public static boolean guardCheckEnabled() {
        return false;
    }

    public static boolean ignoreErrorOnAnchorLeave() {
        return false;
    }
}
