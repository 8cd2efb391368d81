package unnamed;

/** Reads a boxed value of the server's models; a value not sent reads as 0. */
public final class ValueParser2 {
    private ValueParser2() {
    }

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static long toLong(Long value) {
        return value == null ? 0L : value;
    }

    /** The number the text holds, or the fallback when it holds none. */
    public static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
