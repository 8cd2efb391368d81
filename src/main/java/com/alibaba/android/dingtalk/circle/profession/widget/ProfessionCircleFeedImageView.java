package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalk.feedscore.image.ImageDataInterface;

import unnamed.ActivityUtils2;
import unnamed.ImageItemSize;
import unnamed.ImagePreviewArgs;
import unnamed.ResourceUtils4;

/** A photo of a feed post, in a cell sized for the photo (a square of the item size unless a subclass says). */
public class ProfessionCircleFeedImageView extends ProfessionCircleImageView {
    public static final int defaultSize = ActivityUtils2.dp2px(ResourceUtils4.appContext, 110f);

    private int itemSize = defaultSize;
    private ImageItemSize measured;

    public ProfessionCircleFeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The cell's width. */
    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    /** The cell for a photo of the given size: a square of the item size unless a subclass says. */
    protected ImageItemSize computeItemSize(ImageDataInterface.MediaInfo info) {
        ImageItemSize size = new ImageItemSize();
        size.width = itemSize;
        size.height = itemSize;
        return size;
    }

    @Override
    public void loadImage(String url) {
        ImageDataInterface.MediaInfo info = ImagePreviewArgs.parseMediaInfo(url);
        measured = info == null ? null : computeItemSize(info);
        requestLayout();
        super.loadImage(url);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measured != null && measured.width > 0 && measured.height > 0) {
            setMeasuredDimension(measured.width, measured.height);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
