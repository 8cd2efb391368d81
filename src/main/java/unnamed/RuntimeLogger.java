package unnamed;

/** The web runtime's log: a tag and its message parts. */
public final class RuntimeLogger {

    public static void logMessage(String tag, Object... parts) {
        Logger10.debug(tag, parts);
    }
}
