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

    /** The day of the calendar; null for none. */
    public static CalendarDateConverter from(Calendar calendar) {
        return calendar == null ? null : fromCalendar(calendar);
    }

    /** A new calendar at the start of the day. */
    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis());
        return calendar;
    }

    public Calendar getCalendar() {
        return toCalendar();
    }

    /** The start of the day, in millis. */
    public long getValue() {
        return toMillis();
    }

    public java.util.Date toDate() {
        return new java.util.Date(toMillis());
    }

    public long getTimeInMillis() {
        return toMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDateConverter)) {
            return false;
        }
        CalendarDateConverter other = (CalendarDateConverter) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return year + "-" + (month + 1) + "-" + day;
    }

    /** The start of the day in the device's zone. */
    public long toMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }
}
