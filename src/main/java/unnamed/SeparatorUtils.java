package unnamed;

/** The separator between names listed in one line of text. */
public class SeparatorUtils {

    public static String getSeparator() {
        return ", ";
    }
}
