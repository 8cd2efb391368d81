package com.alibaba.android.rimet.biz.home.v2.tabapp;

import android.support.v4.app.Fragment;

/**
 * A tab app with pages that are dragged up over the home screen.
 */
public interface IDraggableTabApp {
    Fragment getBackgroundContent();

    Fragment getMiniAppSecondPageFragment();
}
