/*
 * Callbacks, implemented by FloatMonkService, to hide, show or guide a floating view.
 */
package com.alibaba.lightapp.runtime.activity.floating;

public interface FloatCallBack {

    void hide();

    void show();

    void guideUser(int step);
}
