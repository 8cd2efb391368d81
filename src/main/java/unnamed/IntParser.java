package unnamed;

/** Null-safe unboxing and parsing of the numbers in server models; null and bad text give the default. */
public final class IntParser {
    public static int parse(Integer value) {
        return value == null ? 0 : value;
    }

    public static long parse(Long value) {
        return value == null ? 0L : value;
    }

    public static int intValue(Integer value) {
        return parse(value);
    }

    public static int toInt(Integer value) {
        return parse(value);
    }

    public static long unboxLong(Long value) {
        return parse(value);
    }

    public static boolean toBoolean(Boolean value) {
        return value != null && value;
    }

    public static int fromInteger(Integer value) {
        return parse(value);
    }

    public static double fromDouble(Double value) {
        return value == null ? 0d : value;
    }

    public static long parseOrDefault(Long value, long defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static long parseOrDefault(String value, long defaultValue) {
        return parseLong(value, defaultValue);
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(Long value, long defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
