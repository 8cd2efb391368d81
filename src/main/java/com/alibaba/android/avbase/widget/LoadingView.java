/*
 * Linear layout that plays an animated GIF from a drawable resource while it is visible and
 * releases the GIF when hidden or detached. Only a VISIBLE call to setVisibility starts it: the
 * GIF is decoded if none is held, shown in the inner image and started. Any other visibility calls
 * stopLoading, which stops, recycles and drops the drawable, so the next VISIBLE call decodes it
 * again. A feature switch read at construction decides whether an OutOfMemoryError during that
 * start is caught.
 */
package com.alibaba.android.avbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.io.IOException;

import unnamed.AnimatedGifDrawable;
import unnamed.GaeaFeatureUtils;
import unnamed.LogUtils2;
import unnamed.ResourceIds;
import unnamed.StringUtils2;

/**
 * LoadingView的实现是Gif
 **/
public class LoadingView extends LinearLayout {

    /**
     * Inner image that displays the GIF; it is set INVISIBLE while stopped.
     */
    private final ImageView loadingImage;

    private AnimatedGifDrawable gifDrawable;

    /**
     * When true, an OutOfMemoryError while starting the GIF is caught, and half of the image
     * memory cache is cleared instead of the error propagating.
     */
    private final boolean gifEnabled;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, ResourceIds.layout.live_layout_loading_view, this);
        loadingImage = (ImageView) findViewById(ResourceIds.id.iv_loading);
        gifEnabled = GaeaFeatureUtils.isLoadingViewOomFixEnabled();
    }

    @Override public void setVisibility(int visibility) {
        // The base visibility is applied first, whatever happens to the GIF afterward.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (gifEnabled) {
                try {
                    // An existing drawable is reused, so repeated VISIBLE calls restart the same
                    // one.
                    if (gifDrawable == null) {
                        gifDrawable = new AnimatedGifDrawable(getContext().getResources(), ResourceIds.drawable.live_lighting_loading);
                    }
                    loadingImage.setVisibility(View.VISIBLE);
                    loadingImage.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                } catch (IOException e) {
                    LogUtils2.log(StringUtils2.concat(new String[]{"initGifDrawable failed=", e.getMessage()}));
                } catch (OutOfMemoryError e) {
                    //产生oom才处理图片缓存
                    LogUtils2.log("LoadingView startLoading failed oom, clear half image cache");
                    ((ImageMagician) Doraemon.getArtifact("IMAGE")).clearMemoryCache(0.5f);
                }
            } else {
                // Same steps without catching OutOfMemoryError, which then propagates out of
                // setVisibility.
                try {
                    if (gifDrawable == null) {
                        gifDrawable = new AnimatedGifDrawable(getContext().getResources(), ResourceIds.drawable.live_lighting_loading);
                    }
                    loadingImage.setVisibility(View.VISIBLE);
                    loadingImage.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                } catch (IOException e) {
                    LogUtils2.log(StringUtils2.concat(new String[]{"initGifDrawable failed=", e.getMessage()}));
                }
            }
        } else {
            stopLoading();
        }
    }

    /**
     * Detaching releases the drawable even if the view is still VISIBLE; it is rebuilt only on the
     * next setVisibility(VISIBLE).
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }

    /**
     * Does nothing when no drawable is held; the image lets go of the drawable before it is
     * stopped and recycled.
     */
    private void stopLoading() {
        if (gifDrawable != null) {
            loadingImage.setVisibility(View.INVISIBLE);
            loadingImage.setImageDrawable(null);
            gifDrawable.stop();
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }
}
