package unnamed;

/** Whether the camera's beauty filter is on when a conference starts. */
public final class BeautifyPolicy {
    private BeautifyPolicy() {
    }

    public static boolean isBeautifyDefaultOn() {
        return PreferenceUtils.getBoolean(null, "conf_beautify_default_on", ConfFeatureSwitches.isMoziBeautifyEnabled());
    }
}
