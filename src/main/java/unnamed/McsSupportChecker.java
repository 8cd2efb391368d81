package unnamed;

import android.os.Build;

/** Whether this device can run the MCS media engine (its native engine needs Android 5.0 on). */
public final class McsSupportChecker {
    private McsSupportChecker() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The same check for a capture on the given context (a frame cache needs the engine too). */
    public static boolean isSupported(android.content.Context context) {
        return isSupported();
    }

    /**
     * Whether the meeting may use this device's magic window (side-by-side app windows): the session's
     * flags name the device makers it is allowed on, comma separated.
     */
    public static boolean isMagicWindowSupported(android.content.Context context, String flags) {
        if (context == null || flags == null || Build.MANUFACTURER == null) {
            return false;
        }
        for (String maker : flags.split(",")) {
            if (maker.trim().equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }
}
