package com.alibaba.doraemon.audio.opus;

/**
 * Helpers of the opus voice files.
 */
public final class Utils {
    private Utils() {
    }

    /** The extension of a file name or url (after its last dot, without query); "" when it has none. */
    public static String getExtention(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }
}
