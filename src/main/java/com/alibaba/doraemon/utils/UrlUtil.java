package com.alibaba.doraemon.utils;

import android.net.Uri;

/**
 * URL helpers.
 */
public class UrlUtil {

    /** The url with name=value appended to its query, the value encoded. */
    public static String addParam(String url, String name, String value) {
        if (url == null || name == null) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build().toString();
    }
}
