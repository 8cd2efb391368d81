package unnamed;

import java.util.Locale;

/**
 * Times as the minutes pages show them.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** A duration in milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long durationMillis) {
        long seconds = Math.max(0L, durationMillis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A moment as a date and time of the device's zone ("yyyy-MM-dd HH:mm"), as the calendar's logs show it. */
    public static String formatRelativeDate(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new java.util.Date(millis));
    }

    /** A time from the recording's start (milliseconds), as a transcript line shows it. */
    public static String format(long millis) {
        return formatDuration(millis);
    }
}
