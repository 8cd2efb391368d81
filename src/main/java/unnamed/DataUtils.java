package unnamed;

/** Reads numbers from text. */
public class DataUtils {

    /** The number in the text, or 0 when there is none. */
    public static long parseLong(String text) {
        return NumberUtils.parseLong(text, 0L);
    }
}
