package unnamed;

/**
 * String helpers.
 */
public class StringUtils2 {
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String join(String... parts) {
        return concat((Object[]) parts);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String concatObjects(Object[] parts) {
        return concat(parts);
    }

    public static String concatStrings(String[] parts) {
        return concat((Object[]) parts);
    }
}
