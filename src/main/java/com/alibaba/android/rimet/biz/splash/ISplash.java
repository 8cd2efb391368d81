package com.alibaba.android.rimet.biz.splash;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;

/**
 * A source of splashes: whether it has one to show, taking it (recording it shown), its image and
 * layout, and the default animation.
 */
public interface ISplash {
    boolean hasValidSplash();

    SplashDataObject getSplashDataObjectAndConsume();

    String getSplashImageFile(SplashDataObject splashDataObject);

    boolean isFullScreen(SplashDataObject splashDataObject);

    boolean needShowDefaultSplashGif();

    String getDefaultSplashGifUrl();
}
