package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the minutes lists show them.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** A moment as "yyyy-MM-dd HH:mm" in the device's zone; empty for none. */
    public static String formatTimestamp(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** A message's time in the chat: "HH:mm" today, with "MM-dd" this year, with the year before. */
    public static String formatTime(long millis) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(millis);
        String pattern = at.get(java.util.Calendar.YEAR) != now.get(java.util.Calendar.YEAR) ? "yyyy-MM-dd HH:mm"
                : at.get(java.util.Calendar.DAY_OF_YEAR) != now.get(java.util.Calendar.DAY_OF_YEAR) ? "MM-dd HH:mm" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A length of time as "m:ss", or "h:mm:ss" from an hour. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000L;
        long hours = seconds / 3600L;
        long minutes = seconds / 60L % 60L;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60L)
                : String.format(Locale.US, "%d:%02d", minutes, seconds % 60L);
    }
}
