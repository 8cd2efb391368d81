/*
 * Contract for the nav bar of an immersive container. It has action handlers for close, back,
 * minimize, maximize and share, plus UI-only handlers that change the bar's look. It also gives
 * access to the bar view, a shared data model, the background colour, and a callback for close,
 * maximize and minimize.
 */
package com.alibaba.lightapp.runtime.immerse;

import android.view.View;

import org.json.JSONObject;

import unnamed.NavBarDataModel;

public interface IImmerseNavBar {

    View getContentView();

    /**
     * 设置标题
     *
     * @param title
     */
    void setTitle(String title);

    /**
     * 执行关闭动作
     */
    void handleClose();

    /**
     * 执行返回动作
     */
    void handleBack();

    /**
     * 执行最小化动作
     */
    void handleActionMinimize();

    /**
     * 执行最大化动作
     */
    void handleActionMaximize();

    /**
     * 执行UI 的三种状态，不带事件
     */
    void handleUIFullScreenType();

    @Deprecated
    void handleUIMaximize();

    @Deprecated
    void handleUIMinimize();

    void handleUIOriginalType();

    void handleRightClickForShare();

    /**
     * 外部数据,用于和其他基础容器通用
     * @return
     */
    NavBarDataModel getNavBarDataModel();

    /**
     * 获取容器执行行为的部分bar View
     * @return
     */
    IImmerseNavBarView getImmerseBarView();

    /**
     * The callback receives close, maximize and minimize notices.
     */
    void setUICallback(IImmerseNavUICallback uiCallback);

    /**
     * 获取背景色
     * @return
     */
    int getCtnrNavBarBackgroundColor();

    /**
     * 向前端发送消息,保留字段
     * @param eventName
     * @param data
     */
    void dispatchEvent(String eventName, JSONObject data);
}
