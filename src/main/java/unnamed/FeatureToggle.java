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
}
