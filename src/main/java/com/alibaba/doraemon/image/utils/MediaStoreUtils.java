package com.alibaba.doraemon.image.utils;

import android.os.Build;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StorageUtils;

/**
 * Media store helpers of the image library.
 */
public class MediaStoreUtils {

    /** The folder the album keeps its image copies in, under the image library's cache. */
    public static String getAlbumCacheFold(StorageUtils.FileType type) {
        return StorageUtils.getExternalCacheDir(Doraemon.getContext(), "doraemon", "album", type);
    }

    /** Scoped storage applies: the app targets Android 11 and runs on it or later. */
    public static boolean isNeedCompatTarget30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && CommonUtils.isTarget30FeatureEnable(Doraemon.getContext());
    }

    /** A "content://" uri (a media store entry) rather than a file path. */
    public static boolean isContentUri(String uri) {
        return uri != null && uri.startsWith("content://");
    }
}
