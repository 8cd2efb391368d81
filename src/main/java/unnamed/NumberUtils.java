package unnamed;

/**
 * Reads boxed numbers and flags from models and strings, falling back to a default where null or
 * not a number.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int intValue(Integer value, int def) {
        return value == null ? def : value;
    }

    public static boolean booleanValue(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    /** Whether the flag is set and true. */
    public static boolean isTrue(Boolean value) {
        return booleanValue(value, false);
    }

    public static float orDefault(Float value, float def) {
        return value == null ? def : value;
    }

    public static boolean orDefault(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static int orDefault(Integer value, int def) {
        return value == null ? def : value;
    }

    public static long toLongOrDefault(Long value, long def) {
        return valueOf(value, def);
    }

    public static long valueOf(Long value, long def) {
        return value == null ? def : value;
    }

    public static int valueOf(Integer value, int def) {
        return value == null ? def : value;
    }

    public static boolean getBoolean(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static boolean valueOf(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static int valueOrDefault(Integer value, int def) {
        return value == null ? def : value;
    }

    public static long valueOrDefault(Long value, long def) {
        return value == null ? def : value;
    }

    public static boolean valueOrDefault(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static long safeLong(Long value, long def) {
        return value == null ? def : value;
    }

    public static int safeInt(Integer value, int def) {
        return value == null ? def : value;
    }

    public static Integer safeInt(Integer value, Integer def) {
        return value == null ? def : value;
    }

    public static boolean safeBoolean(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static boolean toPrimitive(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static boolean unboxBoolean(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static int unboxInt(Integer value, int def) {
        return value == null ? def : value;
    }

    public static long unboxLong(Long value, long def) {
        return value == null ? def : value;
    }

    public static Long unboxLong(Long value, Long def) {
        return value == null ? def : value;
    }

    public static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseInt(Integer value, int def) {
        return value == null ? def : value;
    }

    public static int parseIntOrDefault(String s, int def) {
        return parseInt(s, def);
    }

    public static long parseLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long toLong(String s, long def) {
        return parseLong(s, def);
    }

    public static int toInt(Integer value, int def) {
        return valueOf(value, def);
    }

    public static int toInt(String s, int def) {
        return parseInt(s, def);
    }

    /** True for a non-empty string of digits only. */
    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static long parseLong(Long value, long def) {
        return value == null ? def : value;
    }

    /** A Boolean as it is, "true"/"false" text parsed; anything else gives def. */
    public static boolean toBoolean(Object value, boolean def) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String && ("true".equalsIgnoreCase((String) value) || "false".equalsIgnoreCase((String) value))) {
            return Boolean.parseBoolean((String) value);
        }
        return def;
    }

    public static long toLong(Long value, long def) {
        return value == null ? def : value;
    }

    public static boolean toBoolean(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static boolean booleanOrDefault(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static boolean safeUnbox(Boolean value, boolean def) {
        return unbox(value, def);
    }

    public static boolean unbox(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    public static int unbox(Integer value, int def) {
        return value == null ? def : value;
    }

    public static long parseLong(String s) {
        return parseLong(s, 0L);
    }

    /** "true"/"false" in any case, or a number (above 0 is true); def for anything else. */
    public static boolean parseBoolOr(String s, boolean def) {
        if (s == null) {
            return def;
        }
        if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s)) {
            return Boolean.parseBoolean(s);
        }
        return isNumeric(s) ? parseLong(s, 0L) > 0 : def;
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0d;
        }
    }

    public static int getIntOrDefault(Integer value, int def) {
        return value == null ? def : value;
    }

    public static long getLongOrDefault(Long value, long def) {
        return value == null ? def : value;
    }

    public static boolean getBooleanOrDefault(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    /** The value; 0 for none. */
    public static int toInt(Integer value) {
        return toInt(value, 0);
    }

    /** The value; 0 for none. */
    public static long toLong(Long value) {
        return toLong(value, 0L);
    }

    /** "true" or "false" (any case) read as such; anything else, or none, the default. */
    public static boolean parseBooleanOrDefault(String s, boolean def) {
        return toBoolean(s == null ? null : s.trim(), def);
    }

    public static long parseLongOrDefault(String s, long def) {
        return parseLong(s, def);
    }
}
