package unnamed;

/** Builds the detail text of errors. */
public final class ErrorDetailFormatter {
    public static String concat(String... parts) {
        return StringUtils3.concat(parts);
    }

    public static boolean isEqual(String a, String b) {
        return StringUtils3.isEqual(a, b);
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtils3.isEmpty(s);
    }
}
