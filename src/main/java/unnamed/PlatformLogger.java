package unnamed;

/** The chat platform's log: a tag and the parts of a line, joined. */
public final class PlatformLogger {

    public static void log(String tag, Object[] parts) {
        Logger4.log(tag, parts);
    }

    public static void log(String tag, String line) {
        Logger4.logParts(tag, line);
    }
}
