package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A url's switch parameters: "true"/"1" and "false"/"0", read from the query and, for a page routed
 * after its "#", from the query of its fragment. Null when the url does not set it.
 */
public final class UrlParamUtil {

    private UrlParamUtil() {
    }

    public static Boolean getBooleanParam(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return getBooleanParam(Uri.parse(url), key);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Boolean getBooleanParam(Uri uri, String key) {
        if (uri == null || uri.isOpaque() || TextUtils.isEmpty(key)) {
            return null;
        }
        Boolean value = toBoolean(uri.getQueryParameter(key));
        if (value != null) {
            return value;
        }
        String fragment = uri.getFragment();
        if (fragment != null && fragment.indexOf('?') >= 0) {
            Uri inner = Uri.parse("x://x" + fragment.substring(fragment.indexOf('?')));
            return toBoolean(inner.getQueryParameter(key));
        }
        return null;
    }

    private static Boolean toBoolean(String value) {
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return Boolean.FALSE;
        }
        return null;
    }
}
