package unnamed;

/**
 * String helpers: emptiness, appending parts, joining arrays.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getAppendString(String... parts) {
        return StringUtils2.concat((Object[]) parts);
    }

    public static String concat(String... parts) {
        return StringUtils2.concat((Object[]) parts);
    }

    public static String join(String... parts) {
        return StringUtils2.concat((Object[]) parts);
    }

    public static String arrayToCommaDelimitedString(String[] items) {
        if (items == null) {
            return "";
        }
        return android.text.TextUtils.join(",", items);
    }

    /** The parts, of any kind, each as its text, joined. */
    public static String concat(Object... parts) {
        return StringUtils2.concat(parts);
    }

    /** The parts, of any kind, each as its text, joined. */
    public static String join(Object... parts) {
        return StringUtils2.concat(parts);
    }
}
