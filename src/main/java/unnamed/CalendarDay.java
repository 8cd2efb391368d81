package unnamed;

import java.util.Calendar;

/** A day of the calendar: its year, month (0 for January, as Calendar's) and day of the month. */
public final class CalendarDay {
    public final int year;
    public final int month;
    public final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay fromCalendar(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
