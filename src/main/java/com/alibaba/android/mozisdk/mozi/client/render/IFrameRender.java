package com.alibaba.android.mozisdk.mozi.client.render;

/** A renderer whose frame can be shaped. */
public interface IFrameRender {
    void setFrameRoundRadius(float roundRadius);
}
