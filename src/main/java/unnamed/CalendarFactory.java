package unnamed;

import java.util.Calendar;

/**
 * Gives the calendars the schedule computes with: the device's time zone and language.
 */
public final class CalendarFactory {

    private CalendarFactory() {
    }

    public static Calendar create() {
        return Calendar.getInstance();
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
