package unnamed;

import java.util.Locale;

/**
 * A media's length as shown beside it: minutes and seconds ("1:05"), hours first when it has any ("1:02:05").
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    /** seconds: the length in seconds. */
    public static String format(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }
}
