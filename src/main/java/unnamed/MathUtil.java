package unnamed;

/**
 * Small number helpers.
 */
public final class MathUtil {
    private MathUtil() {
    }

    public static long max(long a, long b) {
        return Math.max(a, b);
    }
}
