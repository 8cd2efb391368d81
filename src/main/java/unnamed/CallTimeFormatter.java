package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The times of the call records.
 */
public class CallTimeFormatter {
    /** The time of day of a call, as "14:05". */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** A call's length in seconds, as "1:02:03" or "02:03". */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A day's header: "Today", else the date. */
    public static String formatDateHeader(long millis) {
        if (DateUtils2.getDayKey(millis).equals(DateUtils2.getDayKey(System.currentTimeMillis()))) {
            return "Today";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
