/*
 * Contract for the view part of an immersive nav bar. It toggles the back and close buttons and
 * switches the button between full-screen and original modes. It also holds the title and exposes
 * its content view, delegate model and background colour.
 */
package com.alibaba.lightapp.runtime.immerse;

import android.view.View;

import com.alibaba.lightapp.runtime.Component;

public interface IImmerseNavBarView {

    /**
     * 显示关闭按钮
     *
     * @param visible
     */
    void showCloseButton(boolean visible);

    /**
     * 显示返回按钮
     *
     * @param visible
     */
    void showBackButton(boolean visible);

    /**
     * 设置基础容器标题
     *
     * @param title
     */
    void setTitle(String title);

    /**
     * 获取基础容器标题
     * @return
     */
    String getTitle();

    /**
     * 设置 按钮类型为最小化
     */
    @Deprecated
    void showMinimizeType();

    @Deprecated
    /**
     * 设置按钮类型为最大化
     */
    void showMaximizeType();

    /**
     * 设置按钮为全屏模式
     */
    void showFullScreenType();

    /**
     * 设置按钮为原始模式
     */
    void showOriginalType();

    /**
     * 设置title
     *
     * @param titleView
     */
    void setTitleView(View titleView);

    /**
     * Paired with setBackUnclickable, it turns back-button clicks on and off.
     */
    void setBackClickable();

    void setBackUnclickable();

    View getContentView();

    Component.DelegateModel getDelegateModel();

    int getCtnrNavBarBackgroundColor();
}
