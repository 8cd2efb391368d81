package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks on links that the profile's rows open.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** Whether the link is one of the program's own scheme ("dingtalk://...", which its manifest takes). */
    public static boolean isAllowedScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return "dingtalk".equalsIgnoreCase(Uri.parse(url.trim()).getScheme());
    }

    /** Whether the text is a web url (http or https, with a host). */
    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && !android.text.TextUtils.isEmpty(uri.getHost());
    }

    /** A media's url: a media id ("@...") as the url it lies at, any other as it is. */
    public static String toUrl(String mediaUrl) {
        return mediaUrl != null && mediaUrl.startsWith("@") ? MediaIdHelper.getMediaPath(mediaUrl) : mediaUrl;
    }
}
