package unnamed;

/**
 * Links that open a page of a mini app.
 */
public class MiniAppUrlUtils {

    /**
     * A link to a mini app's page being built: the app's link, the page and whether the next parameter is
     * the link's first (joined with "?"; the others with "&").
     */
    public static class UrlBuilder {
        public String url;
        public String page;
        public boolean firstParam;

        public UrlBuilder(String url, String page) {
            this.url = url;
            this.page = page;
            this.firstParam = url == null || url.indexOf('?') < 0;
        }
    }

    /** Whether the link opens a mini app (or an org's micro app) rather than a web page. */
    public static boolean isMiniAppUrl(String url, android.content.Context context) {
        if (android.text.TextUtils.isEmpty(url)) {
            return false;
        }
        String path = android.net.Uri.parse(url).getPath();
        return "/action/open_mini_app".equals(path) || "/action/open_micro_app".equals(path);
    }
}
