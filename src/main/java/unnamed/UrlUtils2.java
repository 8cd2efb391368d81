package unnamed;

/** Url helpers of the portal. */
public final class UrlUtils2 {

    private UrlUtils2() {
    }

    /** A stable id of a url: the hex MD5 of its text. */
    public static String hash(String url) {
        return url == null ? "" : Md5Util.md5Hex(url);
    }
}
