package unnamed;

/** String helpers of the conference SDK. */
public final class StringUtils3 {
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object p : parts) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    /** Both pids given and equal. */
    public static boolean isSamePid(String a, String b) {
        return a != null && a.equals(b);
    }

    /** A configured biz type matches the same type, or any type when it is "*". */
    public static boolean isBizTypeMatch(String pattern, String bizType) {
        return pattern != null && ("*".equals(pattern) || pattern.equals(bizType));
    }
}
