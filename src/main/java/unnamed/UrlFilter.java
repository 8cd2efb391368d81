package unnamed;

/** The pages whose web screen keeps its bar hidden. */
public final class UrlFilter {

    private UrlFilter() {
    }

    /** No list of such pages is kept in the program (no config names one), so no page is blocked. */
    public static boolean isBlockedUrl(String url) {
        return false;
    }
}
