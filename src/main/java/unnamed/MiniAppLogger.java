package unnamed;

/** The mini-app runtime's log: a tag, the method and its message parts. */
public final class MiniAppLogger {

    public static void log(String tag, String method, Object... parts) {
        Logger10.info(tag, method, parts);
    }
}
