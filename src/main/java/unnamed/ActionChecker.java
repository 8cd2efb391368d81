package unnamed;

/**
 * Keeps what people wrote out of the logs: a text is logged as its length only.
 */
public final class ActionChecker {

    private ActionChecker() {
    }

    public static String mask(String text) {
        return text == null ? "null" : "***(" + text.length() + ")";
    }
}
