// Stand-in for the maker's security SDK hook around android.content.ContentResolver: each call is
// handed on to the platform unchanged.
package com.alibaba.wireless.security.aopsdk.replace.android.content;

import android.database.Cursor;
import android.net.Uri;

public class ContentResolver {
    public static Cursor query(android.content.ContentResolver resolver, Uri uri, String[] projection,
                               String selection, String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static int delete(android.content.ContentResolver resolver, Uri uri, String where, String[] selectionArgs) {
        return resolver.delete(uri, where, selectionArgs);
    }
}
