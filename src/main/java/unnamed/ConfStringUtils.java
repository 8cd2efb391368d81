package unnamed;

/** String helpers of the meeting screens. */
public final class ConfStringUtils {

    private ConfStringUtils() {
    }

    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String join(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
