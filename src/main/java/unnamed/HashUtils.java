package unnamed;

/**
 * Hashes of text.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /** The MD5 of the text in hex (as {@link Md5Util#md5Hex}); null for null text. */
    public static String hash(String text) {
        return text == null ? null : Md5Util.md5Hex(text);
    }
}
