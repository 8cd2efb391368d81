package unnamed;

/** Text comparisons that may ignore case. */
public final class Charset3 {
    private Charset3() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text != null && prefix != null && text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
