package unnamed;

import java.util.Locale;

/** Lengths as the feed shows them. */
public final class CountFormatter {
    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int totalSeconds) {
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }
}
