package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The days of a calendar week.
 */
public final class CalendarWeekUtils {

    private CalendarWeekUtils() {
    }

    /** The seven days of the week holding the day, from the week's first day on. */
    public static List<CalendarDateConverter> listWeekDates(int year, int month, int day, int firstDayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        List<CalendarDateConverter> days = new ArrayList<CalendarDateConverter>(7);
        for (int i = 0; i < 7; i++) {
            days.add(CalendarDateConverter.fromCalendar(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
