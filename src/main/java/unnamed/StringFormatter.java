package unnamed;

import java.util.Locale;

/**
 * Fills a text pattern's placeholders; a pattern that does not fit its values is kept as it is.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(String pattern, Object... args) {
        if (pattern == null) {
            return null;
        }
        try {
            return String.format(Locale.getDefault(), pattern, args);
        } catch (RuntimeException e) {
            return pattern;
        }
    }
}
