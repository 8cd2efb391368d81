package unnamed;

/** The circle's debug log. */
public final class CircleLog {
    public static void log(String message) {
        Logger3.log("Circle", message);
    }

    /** A line of parts joined. */
    public static void log(String... parts) {
        Logger3.log("Circle", StringUtils2.concat((Object[]) parts));
    }
}
