package unnamed;

/**
 * Joins parts into one string; a null part is written as "null".
 */
public final class StringUtils4 {

    private StringUtils4() {
    }

    public static String concat(Object... parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatObjects(Object[] parts) {
        return concat(parts);
    }

    public static String concatStrings(String[] parts) {
        return concat((Object[]) parts);
    }

    public static String join(String... parts) {
        return concat((Object[]) parts);
    }
}
