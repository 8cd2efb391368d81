package com.alibaba.android.mozisdk.mozi.client.render;

import android.graphics.drawable.Drawable;

/** A renderer whose frame can be shaped. */
public interface IFrameRender {
    void setFrameRoundRadius(float roundRadius);

    void setFrameBackground(Drawable background);
}
