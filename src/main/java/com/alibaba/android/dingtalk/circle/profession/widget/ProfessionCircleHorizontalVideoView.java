package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ImageSize;

/** A feed video across the row; its cover is wide, tall or centered as the template decides. */
public class ProfessionCircleHorizontalVideoView extends ProfessionCircleVideoView {
    public boolean isWideCover;
    public boolean isTallCover;
    public boolean isCentered;

    public ProfessionCircleHorizontalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The size the video is shown at. */
    public ImageSize getMediaSize() {
        return new ImageSize(getWidth(), getHeight());
    }
}
