package com.alibaba.doraemon.image;

import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.Map;

/**
 * Loads a picture by url into an ImageView. The list view, when given, lets loading pause while it
 * flings; the maps carry url parameters and request headers.
 */
public interface ImageMagician {

    void setImageDrawable(ImageView imageView, String url, AbsListView listView);

    void setImageDrawable(ImageView imageView, String url, AbsListView listView, int imageType,
                          boolean fadeIn, boolean isRoundCorner, Map<String, String> urlParams);

    void setImageDrawable(ImageView imageView, String url, AbsListView listView, int imageType,
                          boolean fadeIn, boolean isRoundCorner, Map<String, String> urlParams,
                          Map<String, String> urlHeader);

    /** Loads a picture of a row (a moving or an encrypted one loads as any other), with its options' url parameters. */
    default void setImageDrawable(ImageView imageView, String url, AbsListView listView, int imageType, boolean fadeIn,
                                  boolean isRoundCorner, boolean isGif, boolean isEncrypted, unnamed.ImageOptions options) {
        setImageDrawable(imageView, url, listView, imageType, fadeIn, isRoundCorner, options == null ? null : options.urlParams);
    }

    /** Loads a picture of a row (an encrypted one loads as any other), with its options' url parameters. */
    default void setImageDrawable(ImageView imageView, String url, AbsListView listView, int imageType, boolean fadeIn,
                                  boolean isRoundCorner, boolean isEncrypted, unnamed.ImageOptions options) {
        setImageDrawable(imageView, url, listView, imageType, fadeIn, isRoundCorner, false, isEncrypted, options);
    }

    /** Loads a picture that may lie on the device (isLocal: a path) or at a url. */
    default void setImageDrawable(ImageView imageView, String url, AbsListView listView, int imageType, boolean fadeIn,
                                  boolean isRoundCorner, boolean isLocal) {
        setImageDrawable(imageView, url, listView, imageType, fadeIn, isRoundCorner, (Map<String, String>) null);
    }

    /** Told the picture of a url once it is loaded, or why it could not be. */
    interface DrawableLoadCallback {
        void onSuccess(android.graphics.drawable.Drawable drawable);

        void onException(String code, String reason);
    }

    void loadImageDrawable(String url, int imageType, boolean isRoundCorner, Map<String, String> urlParams,
                           Map<String, String> urlHeader, DrawableLoadCallback callback);

    /** Keeps the decoded bitmap in memory for url at imageType; data, when given, holds its bytes. */
    void fillImage2MemoryCache(android.graphics.Bitmap bitmap, byte[] data, int flag, String url, int imageType);

    /** Keeps the bitmap held for fromUrl at imageType under toUrl as well. */
    void cloneBitmpaInCache(String toUrl, String fromUrl, int imageType);

    /** The picture kept for a url ("cache:..." or a path), or null when none is kept. */
    ImageInputStream getImageCache(String url);

    void registerEventListener(ImageEventListener listener);

    void unregisterEventListener(ImageEventListener listener);

    /** Lets go of the given share (0 to 1) of the pictures kept in memory. */
    /** Deletes the pictures kept on the disk (fetched ones, in the request stack's cache). */
    void clearDiskCache();

    void clearMemoryCache(float ratio);

    /** Keeps the picture of the file (a path on the device) in memory for url. */
    void fillImage2Cache(String url, String imagePath);

    /** Forgets what is kept in memory for url. */
    void removeImageCache(String url);

    /** Whether a picture is kept for the url (in memory or, for a path, on the device). */
    boolean hasImageCache(String url);

    /**
     * Fetches the picture of a url into the cache ahead of showing it (at most width x height when they are
     * given); the event listeners hear it loaded (event 3) or the error.
     */
    void preDownloadImage(String url, String bizType, boolean keepOrigin, int width, int height);

    /** Shows the picture of a url as the view's background; a null or empty url takes the background away. */
    void setImageBackground(android.view.View view, String url, AbsListView listView);
}
