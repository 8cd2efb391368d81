package owt.base.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The items joined with commas; "" for null. */
    public static String arrayToCommaDelimitedString(String[] items) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }

    /** The parts one after another ("null" for a null part). */
    public static String getAppendString(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
