package owt.base.utils;

/** Reads option values that may be a Boolean/Number or their text; anything else gives false or 0. */
public class ConvertUtil {
    public static boolean parseBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    public static float parseFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? 0f : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** As parseFloat, with defValue where the value is missing or not a number. */
    public static float parseFloat(Object value, float defValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? defValue : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
