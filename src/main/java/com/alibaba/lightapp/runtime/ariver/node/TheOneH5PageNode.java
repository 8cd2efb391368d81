package com.alibaba.lightapp.runtime.ariver.node;

import android.os.Bundle;

import com.alibaba.ariver.app.AppUtils;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.fastjson.JSONObject;

import dingtalk.alipay.mobile.h5container.api.H5Page;

/** A page of a mini app, seen both as the engine's page and as a web container page. */
public class TheOneH5PageNode implements Page, H5Page {
    private final App app;
    private final Bundle startParams;

    public TheOneH5PageNode(App app, Bundle startParams) {
        this.app = app;
        this.startParams = startParams == null ? new Bundle() : startParams;
    }

    @Override
    public App getApp() {
        return app;
    }

    @Override
    public Bundle getStartParams() {
        return startParams;
    }

    @Override
    public Bundle getParams() {
        return startParams;
    }

    /** The page's web view: none, as no render engine draws the page here. */
    @Override
    public dingtalk.alipay.mobile.nebula.webview.APWebView getWebView() {
        return null;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public DataNode getChildAt(int index) {
        return null;
    }

    /** Sends an event to the page's scripts through its app. */
    public void sendEvent(String event, JSONObject data) {
        AppUtils.sendToApp(app, event, data, null);
    }
}
