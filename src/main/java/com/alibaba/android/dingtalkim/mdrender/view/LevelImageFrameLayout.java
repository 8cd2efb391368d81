package com.alibaba.android.dingtalkim.mdrender.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A picture of a markdown message, with the url it shows. */
public class LevelImageFrameLayout extends FrameLayout {

    private final ImageView imageView;
    private String url;

    public LevelImageFrameLayout(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
