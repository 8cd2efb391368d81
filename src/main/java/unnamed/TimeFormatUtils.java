/*
 * Formats spans of time as clock strings: formatDuration from the whole seconds of a length,
 * formatTimestamp by formatting the millis as a UTC time of day.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class TimeFormatUtils {
    public static String formatDuration(long millis) {
        long second = millis / 1000L;
        // Anything under one second, negatives included, gives the bare string 0.
        if (second <= 0L) {
            return "0";
        } else {
            // E.g. 3725000 ms is 3725 s and gives 1:02:05, while 65000 ms gives 01:05; hours are
            // not zero-padded.
            return second >= 3600L ? String.format(Locale.getDefault(), "%d:%02d:%02d", new Object[]{second / 3600L, second % 3600L / 60L, second % 60L}) : String.format(Locale.getDefault(), "%02d:%02d", new Object[]{second % 3600L / 60L, second % 60L});
        }
    }

    public static String formatTimestamp(long timestamp) {
        if (timestamp < 0L) {
            return null;
        } else {
            // HH is a time of day, so 25 hours wraps to 01:00:00; the UTC zone keeps the local
            // offset from shifting the result.
            String format = timestamp >= TimeUnit.HOURS.toMillis(1L) ? "HH:mm:ss" : "mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            TimeZone timeZone = TimeZone.getTimeZone("GMT+00:00");
            sdf.setTimeZone(timeZone);
            return sdf.format(timestamp);
        }
    }
}
