package unnamed;

public class FeatureToggle {
    // Dual-locked singleton instance
    private volatile static FeatureToggle instance;
    public static FeatureToggle getInstance() {
        if (instance == null) {
            synchronized (FeatureToggle.class) {
                if (instance == null) {
                    instance = new FeatureToggle();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults to true. It is public and mutable, and any caller can change it for the whole
     * process.
     */
    public boolean enabled = true;

    private FeatureToggle() {
    }

    /** A named feature (an "f_..." switch of the general config): on while toggles are enabled and its switch is. */
    public static boolean isEnabled(String feature, boolean defaultValue) {
        return getInstance().enabled && com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.readBoolean(
                com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance(), "general", feature, defaultValue);
    }
}
