package unnamed;

/** One-time flags of the live screens (a warning shown once), kept in the app's preferences; unset is false. */
public final class LocalFlagStorage {
    private LocalFlagStorage() {
    }

    public static boolean getBoolean(String key) {
        return PreferenceUtils.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtils.putBoolean(key, value);
    }
}
