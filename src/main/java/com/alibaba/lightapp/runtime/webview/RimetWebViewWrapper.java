package com.alibaba.lightapp.runtime.webview;

import android.content.Context;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

/** A page's web view as modules are handed it (the document module binds its pages to it). */
public class RimetWebViewWrapper extends WebViewWrapper {

    public RimetWebViewWrapper(Context context, RimetWebView webView) {
        super(context, webView);
    }
}
