package unnamed;

/**
 * The person's meeting settings, one for the process.
 */
public final class ConfSettingsHolder {
    private ConfSettingsHolder() {
    }

    /** Holds the one instance. */
    public static final class Instance {
        private static final ConfSettingsHolder INSTANCE = new ConfSettingsHolder();

        private Instance() {
        }

        public static ConfSettingsHolder getInstance() {
            return INSTANCE;
        }
    }
}
