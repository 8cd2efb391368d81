package com.alibaba.alimei.cspace.widget;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

/** Told how the loading of an online preview page goes. */
public interface PreviewWebViewRequestObserver {
    void onWebViewStartLoading(WebViewWrapper webViewWrapper, String url);

    void onWebViewFinishLoading(WebViewWrapper webViewWrapper, String url);

    void onWebViewLoadError(WebViewWrapper webViewWrapper, String url);
}
