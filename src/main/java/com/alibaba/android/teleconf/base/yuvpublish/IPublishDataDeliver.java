package com.alibaba.android.teleconf.base.yuvpublish;

import android.graphics.Bitmap;

import owt.base.utils.ObjectHolder;

/** Takes a frame source's bitmap (null when none could be taken) to publish at width x height. */
public interface IPublishDataDeliver {
    void deliverBitmap(Bitmap bitmap, int width, int height, ObjectHolder<Object> argbBuffer, ObjectHolder<Object> yuvHolder);
}
