package unnamed;

/**
 * Search types as the logs name them.
 */
public class SearchTypeUtils {

    /** The type without case or surrounding blanks, so that two spellings of one type match. */
    public static String normalize(String type) {
        return type == null ? "" : type.trim().toLowerCase();
    }
}
