package unnamed;

/**
 * Time helpers.
 */
public class TimeUtils {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
