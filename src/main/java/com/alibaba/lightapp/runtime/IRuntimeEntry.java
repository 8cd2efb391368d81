package com.alibaba.lightapp.runtime;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

/**
 * One web runtime a module embeds: the web view it shows pages in, ended with its host.
 */
public interface IRuntimeEntry {
    WebViewWrapper getWebViewWrapper();

    void handleDestroy();
}
