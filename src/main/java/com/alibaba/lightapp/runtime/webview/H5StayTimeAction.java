package com.alibaba.lightapp.runtime.webview;

/** Told how long a web page stays shown: opened, paused (left), failed, or loaded with another url. */
public interface H5StayTimeAction {
    void pageOpen();

    void pagePause(String url);

    void pageDDError();

    void pageReloadUrl(String oldUrl, String newUrl);
}
