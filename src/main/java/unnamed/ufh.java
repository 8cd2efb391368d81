package unnamed;

/** String matching of the search fields. */
public final class ufh {
    private ufh() {
    }

    /** Whether source holds key anywhere, by case when ignoreCase is false. */
    public static boolean b(String source, String key, boolean ignoreCase) {
        if (source == null || key == null) {
            return false;
        }
        for (int i = 0; i + key.length() <= source.length(); i++) {
            if (source.regionMatches(ignoreCase, i, key, 0, key.length())) {
                return true;
            }
        }
        return false;
    }
}
