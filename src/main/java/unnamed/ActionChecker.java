package unnamed;

/**
 * Keeps what people wrote out of the logs: a text is logged as its length only.
 */
public final class ActionChecker {

    private ActionChecker() {
    }

    /** The float notices that show the new bottom (later entry and themed buttons): the calendar's events. */
    public static boolean supportsNewBottom(int bizType) {
        return bizType == FloatNoticeV2.BIZ_TYPE_CALENDAR;
    }

    public static String mask(String text) {
        return text == null ? "null" : "***(" + text.length() + ")";
    }
}
