package unnamed;

/** The program's own settings on the device, kept in its preferences. */
public class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        PreferenceUtils.putBoolean(key, value);
    }
}
