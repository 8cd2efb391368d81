package unnamed;

/** Whether the live feature is on for this run; LiveStartupHelper sets it when the module starts. */
public final class LiveFeatureFlags {
    public static volatile boolean enabled;

    private LiveFeatureFlags() {
    }
}
