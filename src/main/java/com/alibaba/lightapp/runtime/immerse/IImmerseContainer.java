package com.alibaba.lightapp.runtime.immerse;

import android.content.Intent;

import com.uc.webview.export.WebView;

/**
 * Operations a host exposes for an immersive container: close, minimize and maximize, the title,
 * its WebView, activity results, nav bar color and a UI state callback.
 */
public interface IImmerseContainer {
    /**
     * 处理沉浸容器关闭
     */
    void handleClose();

    /**
     * 处理沉浸容器最小化
     */
    void handleCtnrMinimize();

    /**
     * 处理沉浸容器最大化
     */
    void handleCtnrMaximize();

    /**
     * 设置沉浸容器的标题
     * @param title
     */
    void setTitle(String title);

    /**
     * 获取沉浸容器的容器 WebView
     * @return
     */
    WebView getImmerseWebView();

    /**
     * 透传Activity onActivityResult回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 获取沉浸容器的容器 背景色
     * @return
     */
    int getCtnrNavBarBackgroundColor();

    /**
     * 设置沉浸容器的 UI 状态或者 消息回调
     * @param navUICallback
     */
    void setImmerseCtnrUICallback(IImmerseNavUICallback navUICallback);
}
