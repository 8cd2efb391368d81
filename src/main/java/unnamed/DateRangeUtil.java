package unnamed;

import java.util.Calendar;

/** The time range of a day in the device's zone: from its midnight to the next. */
public final class DateRangeUtil {

    private DateRangeUtil() {
    }

    public static long getStartMillis(CalendarDay day) {
        return midnight(day, 0);
    }

    public static long getEndMillis(CalendarDay day) {
        return midnight(day, 1);
    }

    private static long midnight(CalendarDay day, int daysAfter) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.year, day.month, day.day);
        calendar.add(Calendar.DAY_OF_MONTH, daysAfter);
        return calendar.getTimeInMillis();
    }
}
