package unnamed;

/** The share module's lines in the app log. */
public final class ShareLog {

    private ShareLog() {
    }

    public static void log(String tag, String msg) {
        AppLogger.info(tag, msg);
    }
}
