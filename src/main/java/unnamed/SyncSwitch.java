package unnamed;

/** Whether the unified sync (one holder for every handler) is on; the per-stream sync tasks are used when it is off. */
public final class SyncSwitch {
    public static boolean isEnabled() {
        return true;
    }

    public static boolean isDisabled() {
        return !isEnabled();
    }
}
