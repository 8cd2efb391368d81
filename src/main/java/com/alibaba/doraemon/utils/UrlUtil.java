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

    /** The query parameters of the url, each name with its first value; empty for none. */
    public static java.util.Map<String, String> getParamMap(String url) {
        java.util.Map<String, String> map = new java.util.HashMap<String, String>();
        if (url == null) {
            return map;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** The url for a log: its query (which may carry tokens) left out. */
    public static String getDesensitizationData(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
