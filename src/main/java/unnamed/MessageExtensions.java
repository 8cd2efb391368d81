package unnamed;

/** Chat-side helpers over the current user's state. */
public final class MessageExtensions {
    private MessageExtensions() {
    }

    /** The org the user works in now, or -1 when none. */
    public static long getCurrentOrgId() {
        return HomeTabUtils.getCurrentOrgId();
    }
}
