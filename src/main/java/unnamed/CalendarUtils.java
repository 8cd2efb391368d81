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
}
