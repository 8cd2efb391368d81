// Stands in for the mini-app engine's (ariver) url helpers: a url decoded (UTF-8; a url that does not
// decode is kept as it is).
package com.alibaba.ariver.kernel.common.utils;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static String decode(String url) {
        if (url == null) {
            return null;
        }
        try {
            return java.net.URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }
}
