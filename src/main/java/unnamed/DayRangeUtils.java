package unnamed;

import java.util.Calendar;

/**
 * The days the schedule loads around a date: its month with a week before and two after; for the
 * full month, the six weeks of the month's grid.
 */
public final class DayRangeUtils {
    private static final long DAY = 86400000L;

    private DayRangeUtils() {
    }

    public static long getStartTime(CalendarDateConverter date) {
        Calendar calendar = date.toCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 7 * DAY;
    }

    public static long getEndTime(CalendarDateConverter date) {
        Calendar calendar = date.toCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() + 14 * DAY;
    }

    /** The first day of the month's grid: the month's first day back to the week's start. */
    public static long getFullMonthStartTime(CalendarDateConverter date) {
        Calendar calendar = date.toCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDay = CalendarCloudSettings.getWeekStartDay().getFirstDayOfWeek();
        while (calendar.get(Calendar.DAY_OF_WEEK) != firstDay) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return calendar.getTimeInMillis();
    }

    /** The end of the month's grid, six weeks after its start. */
    public static long getFullMonthEndTime(CalendarDateConverter date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getFullMonthStartTime(date));
        calendar.add(Calendar.DAY_OF_MONTH, 42);
        return calendar.getTimeInMillis();
    }
}
