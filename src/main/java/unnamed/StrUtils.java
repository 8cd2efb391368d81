package unnamed;

public final class StrUtils {

    private StrUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The parts one after another (a null part reads "null"). */
    public static String join(String... parts) {
        return StringUtils2.concatStrings(parts);
    }
}
