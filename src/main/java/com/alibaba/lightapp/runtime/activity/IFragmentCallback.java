package com.alibaba.lightapp.runtime.activity;

import android.content.Context;

import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.webview.RimetWebView;

import org.json.JSONObject;

/** What a web fragment tells the screen that holds it. */
public interface IFragmentCallback {

    Context getContext();

    INuvaContext getNuvaContext();

    void onPageStatusChanged(String url, String event, int num, JSONObject data);

    void updateActionBarByUrl(String url);

    default void showNavBar() {
    }

    void setMenuShow(boolean showMenu);

    default void showCloseButton() {
    }

    void onTabPageStatusChanged(String url, String event, int num, JSONObject data);

    default boolean isFixedOrientation() {
        return false;
    }

    void onWebViewInit(RimetWebView webView);
}
