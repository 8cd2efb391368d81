package unnamed;

/** The pay code's log: a tag and the parts of a line, joined. */
public final class PayCodeLogger {
    private PayCodeLogger() {
    }

    public static void log(String tag, Object... parts) {
        StringBuilder line = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                line.append(part);
            }
        }
        AppLogger.log("paycode", tag, line.toString());
    }
}
