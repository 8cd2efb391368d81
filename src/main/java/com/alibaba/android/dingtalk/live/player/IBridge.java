/*
 * Bridge through which player code reaches the page's beauty guider, favor views and count,
 * callback, and close and education flags. It also registers a listener for screen changes.
 */
package com.alibaba.android.dingtalk.live.player;

import android.view.View;

import unnamed.BeautyGuider;

public interface IBridge {

    BeautyGuider getBeautyGuider();

    boolean isCloseVisible();

    boolean isFromGroupEducation();

    void reAddFavorView();

    void setCallback(ICallback callback);

    Callback getCallback();

    void updateFavorCount(long favorCount);

    View getFavorCountView();

    View getFavorFrameView();

    interface ICallback {
        /**
         * full is true when entering full screen and false when leaving it.
         */
        void onScreenChanged(boolean full);
    }
}
