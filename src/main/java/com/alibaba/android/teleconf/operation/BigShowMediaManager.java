package com.alibaba.android.teleconf.operation;

import android.graphics.drawable.Drawable;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/** The big shows' pictures: loaded into the image cache before a show opens. */
public final class BigShowMediaManager {
    private static final BigShowMediaManager INSTANCE = new BigShowMediaManager();

    /** Told when a picture is loaded, or could not be. */
    public interface OnPreLoadListener {
        void onPreLoadSuccess();

        void onPreLoadFailure();
    }

    private BigShowMediaManager() {
    }

    public static BigShowMediaManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded(String url) {
        return image().hasImageCache(url);
    }

    public void preLoad(String url, final OnPreLoadListener listener) {
        image().loadImageDrawable(url, 0, false, null, null, new ImageMagician.DrawableLoadCallback() {
            @Override
            public void onSuccess(Drawable drawable) {
                listener.onPreLoadSuccess();
            }

            @Override
            public void onException(String code, String reason) {
                listener.onPreLoadFailure();
            }
        });
    }

    private static ImageMagician image() {
        return (ImageMagician) Doraemon.getArtifact("IMAGE");
    }
}
