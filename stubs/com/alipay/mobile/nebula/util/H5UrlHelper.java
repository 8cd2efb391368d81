// Stands in for the mini-app container's (nebula) url helper: a url parsed (none for no url).
package com.alipay.mobile.nebula.util;

import android.net.Uri;

public final class H5UrlHelper {
    private H5UrlHelper() {
    }

    public static Uri parseUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            return null;
        }
    }
}
