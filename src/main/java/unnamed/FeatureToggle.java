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

    public static boolean isEnabled(String feature) {
        return isEnabled(feature, false);
    }

    /** A gray-release toggle ("ga_..."), as FeatureToggle3 reads it. */
    public static boolean isGrayEnabled(String key) {
        return FeatureToggle3.isEnabled(key);
    }

    /** A value ("cg_...") of the general config, or the default while it is unset. */
    public static String getConfigString(String key, String defaultValue) {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getString(
                com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance(), "general", key, defaultValue);
    }
}
