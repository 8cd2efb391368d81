package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the lists and maps of stored rows to and from their text: lists as comma-separated
 * values, maps as JSON.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** A Boolean as itself, a text "true"/"1" as true; anything else, null included, false. */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    /** A number or its text as an int; anything else, null included, 0. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : (int) toLong(value.toString());
    }

    /** A number or its text as an int; def for none. */
    public static int toInt(Object value, int def) {
        return value == null ? def : toInt(value);
    }

    /** The whole number in the text; 0 when there is none. */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static String join(List<String> values) {
        return values == null ? "" : TextUtils.join(",", values);
    }

    public static List<String> toStringList(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<String> values = new ArrayList<String>();
        for (String value : text.split(",")) {
            values.add(value);
        }
        return values;
    }

    /** The numbers of the text; parts that are no number are left out. */
    public static List<Long> toLongList(String text) {
        List<String> values = toStringList(text);
        if (values == null) {
            return null;
        }
        List<Long> numbers = new ArrayList<Long>();
        for (String value : values) {
            try {
                numbers.add(Long.parseLong(value.trim()));
            } catch (NumberFormatException e) {
                Logger2.log("[ConvertUtils] not a number: ", value);
            }
        }
        return numbers;
    }

    public static Map<String, String> toMap(String json) {
        return TextUtils.isEmpty(json) ? null : JsonUtils.parseJsonMap(json);
    }

    /** The number the text holds, or defaultValue when it holds none. */
    public static long parseLong(String text, long defaultValue) {
        try {
            return text == null ? defaultValue : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
