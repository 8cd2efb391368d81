package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the minutes lists show them.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** A moment as "yyyy-MM-dd HH:mm" in the device's zone; empty for none. */
    public static String formatTimestamp(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
