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
}
