package com.alibaba.doraemon.impl.health.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * Url helpers of the traffic trace: a url's path, its simple form and the mime type its file
 * extension tells.
 */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** The mime type of the url's file extension ("image/png" for ".../a.png"); null for none known. */
    public static String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /** The path of the url ("/a/b.png" for "https://host/a/b.png?x=1"); the url itself when it has none. */
    public static String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String path = Uri.parse(url).getPath();
        return TextUtils.isEmpty(path) ? url : path;
    }

    /** The url without its query and fragment ("https://host/a" for "https://host/a?x=1#y"). */
    public static String simplifyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
