package unnamed;

public final class StrUtils {

    private StrUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
