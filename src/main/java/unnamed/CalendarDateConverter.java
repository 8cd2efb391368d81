package unnamed;

import java.util.Calendar;

/**
 * A calendar day: year, month (0 for January, as java.util.Calendar counts) and day of month.
 */
public class CalendarDateConverter {
    public final int year;
    public final int month;
    public final int day;

    public CalendarDateConverter(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDateConverter fromCalendar(Calendar calendar) {
        return new CalendarDateConverter(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The start of the day in the device's zone. */
    public long toMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }
}
