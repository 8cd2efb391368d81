package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats of a moment in the device's time zone and language, for the calendar's labels.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Hour and minute on the 12-hour clock, e.g. "3:05 PM". */
    public static String formatTimeHm(long millis) {
        return format("h:mm a", millis);
    }

    /** Hour and minute on the 24-hour clock, e.g. "15:05", where the system's format fails. */
    public static String formatDateShortFallback(long millis) {
        return format("HH:mm", millis);
    }

    /** The short day of the week, e.g. "Mon". */
    public static String formatWeekdayShort(long millis) {
        return format("EEE", millis);
    }

    /** The date with its year, e.g. "2026/12/14". */
    public static String formatLongDate(long millis) {
        return format("yyyy/M/d", millis);
    }

    /** The date within its year, e.g. "12/14". */
    public static String formatMonthDayShort(long millis) {
        return format("M/d", millis);
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The day of the time, as "20240131": the same for every time of one day. */
    public static String getDayKey(long millis) {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date(millis));
    }

    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** "yyyy-MM-dd HH:mm:ss" of the time. */
    public static String formatTime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(millis));
    }
}
