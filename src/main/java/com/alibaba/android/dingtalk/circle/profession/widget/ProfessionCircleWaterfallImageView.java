/*
 * A waterfall feed image whose items have a fixed width and a height that follows the media's
 * aspect ratio, capped at twice that width. Media without dimensions takes the size from
 * setFallbackSize, and falls back to a square when that is also zero.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalk.feedscore.image.ImageDataInterface;

import unnamed.ImageSizes;
import unnamed.ImageItemSize;

public class ProfessionCircleWaterfallImageView extends ProfessionCircleFeedImageView {

    public static final int defaultWidth = ImageSizes.DEFAULT_WIDTH;
    public static final int itemSize = ImageSizes.ITEM_SIZE;
    public static final int maxHeight = itemSize * 2;

    private int fallbackWidth;
    private int fallbackHeight;

    public ProfessionCircleWaterfallImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemSize(itemSize);
        setStaticPictureDisplayMode(8);
    }

    @Override
    public final void loadImage(String url) {
        super.loadImage(url);
    }

    @Override
    protected final ImageItemSize computeItemSize(ImageDataInterface.MediaInfo info) {
        ImageItemSize size = new ImageItemSize();
        // The fallback is written into info itself, so later readers of that object see it too.
        if (info.height == 0 || info.width == 0) {
            info.width = fallbackWidth;
            info.height = fallbackHeight;
        }

        if (info.height == 0 || info.width == 0) {
            size.height = size.width = itemSize;
        } else {
            size.width = itemSize;
            // A 100x300 image gives min(2 × itemSize, 3 × itemSize), which is twice the width; the
            // int division rounds down.
            size.height = Math.min(maxHeight, (size.width * info.height / info.width));
        }
        return size;
    }

    public final void setFallbackSize(int width, int height) {
        this.fallbackWidth = width;
        this.fallbackHeight = height;
    }
}
