package unnamed;

import java.text.DateFormatSymbols;
import java.util.Locale;

/** The day and month texts of a timeline row. */
public final class DateTextUtils {

    private DateTextUtils() {
    }

    /** The day of the month, two digits. */
    public static String formatDay(int day) {
        return String.format(Locale.getDefault(), "%02d", day);
    }

    /** The month's short name; the month counts from 0 (January), as Date.getMonth() does. */
    public static String formatMonth(int month) {
        return new DateFormatSymbols(Locale.getDefault()).getShortMonths()[month];
    }
}
