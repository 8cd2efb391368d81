package unnamed;

/**
 * Numbers read from text; text that is no number gives null.
 */
public final class NumberParser {

    private NumberParser() {
    }

    public static Integer parseInt(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
