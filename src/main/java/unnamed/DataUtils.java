package unnamed;

/** Reads numbers from text. */
public class DataUtils {

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static boolean toBoolean(Boolean value) {
        return value != null && value;
    }

    /** The code of a push type as the server sent it (null when none). */
    public static Integer toPushTypeCode(Integer pushType) {
        return pushType;
    }

    /** The number in the text, or 0 when there is none. */
    public static long parseLong(String text) {
        return NumberUtils.parseLong(text, 0L);
    }
}
