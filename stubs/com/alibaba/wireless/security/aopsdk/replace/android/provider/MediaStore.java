// Stand-in for the maker's security SDK hook around android.provider.MediaStore: each call is handed
// on to the platform unchanged.
package com.alibaba.wireless.security.aopsdk.replace.android.provider;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class MediaStore {
    public static class Video {
        public static class Thumbnails {
            public static Bitmap getThumbnail(ContentResolver resolver, long id, int kind, BitmapFactory.Options options) {
                return android.provider.MediaStore.Video.Thumbnails.getThumbnail(resolver, id, kind, options);
            }
        }
    }
}
