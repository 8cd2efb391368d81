package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Links of pages built for the Weex engine: they carry the template's address ("_wx_tpl"), which the
 * Weex entry renders.
 */
public final class WeexUrlUtils {
    private WeexUrlUtils() {
    }

    public static boolean isWeexUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return false;
        }
        return !TextUtils.isEmpty(uri.getQueryParameter("_wx_tpl"));
    }
}
