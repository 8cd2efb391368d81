package unnamed;

/** Rewrites a page url for the server environment the program runs against; the release environment keeps it. */
public final class UrlRewriteHelper {

    private UrlRewriteHelper() {
    }

    public static String rewritePrepub(String url) {
        return url;
    }
}
