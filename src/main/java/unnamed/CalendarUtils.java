package unnamed;

import java.util.Calendar;

/**
 * Day arithmetic of the calendar, in the device's time zone.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static Calendar create() {
        return Calendar.getInstance();
    }

    /** The first millisecond of the day the time falls on. */
    public static long getDayStart(long timeMillis) {
        Calendar calendar = create();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Whether the time falls on the calendar's day; never for no calendar. */
    public static boolean isSameDay(Calendar calendar, long timeMillis) {
        return calendar != null && getDayStart(calendar.getTimeInMillis()) == getDayStart(timeMillis);
    }

    public static boolean isSameDay(Calendar calendar, CalendarDateConverter date) {
        return calendar != null && date != null && date.equals(CalendarDateConverter.fromCalendar(calendar));
    }

    public static boolean isSameDay(CalendarDateConverter first, CalendarDateConverter second) {
        return first != null && first.equals(second);
    }

    public static boolean isToday(CalendarDateConverter date) {
        return date != null && getDayStart(ActivityUtils2.currentTimeMillis()) == date.toMillis();
    }

    /** Whether the time falls on today: the schedule's back-to-today button then hides. */
    public static boolean isValidTime(long timeMillis) {
        return isSameDay(create(), timeMillis);
    }

    /** The time the schedule last showed; kept for the views that mark today. */
    public static long currentTime;

    public static void updateCurrentTime(long timeMillis) {
        currentTime = timeMillis;
    }
}
