package com.selrovel.protocol.file;

/**
 * Parts of file names.
 */
public class FileNames {
    /**
     * The extension of the last path segment of a name or URI without its query, "" when it has
     * none. "a/b.jpg?x=1" gives "jpg".
     */
    public static String getExtension(String uri) {
        if (uri == null) {
            return "";
        }
        int end = uri.length();
        int query = uri.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = uri.indexOf('#');
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        String path = uri.substring(0, end);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
