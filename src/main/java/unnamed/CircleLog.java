package unnamed;

/** The circle's debug log. */
public final class CircleLog {
    public static void log(String message) {
        Logger3.log("Circle", message);
    }
}
