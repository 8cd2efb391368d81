package unnamed;

/** Checks a condition the code relies on; a failed one is logged with its message. */
public final class AssertUtils {
    public static void checkCondition(boolean condition, String message) {
        if (!condition) {
            Logger3.log("assert failed: ", message);
        }
    }
}
