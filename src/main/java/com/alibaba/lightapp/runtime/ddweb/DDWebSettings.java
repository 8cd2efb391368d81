package com.alibaba.lightapp.runtime.ddweb;

import android.webkit.WebSettings;

/** The settings of a runtime web view's engine. */
public class DDWebSettings {
    private final WebSettings settings;

    public DDWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }
}
