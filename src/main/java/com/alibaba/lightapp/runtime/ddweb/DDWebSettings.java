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

    public void setSaveFormData(boolean save) {
        settings.setSaveFormData(save);
    }

    public void setSavePassword(boolean save) {
        settings.setSavePassword(save);
    }

    public void setAllowContentAccess(boolean allow) {
        settings.setAllowContentAccess(allow);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setDisplayZoomControls(boolean display) {
        settings.setDisplayZoomControls(display);
    }

    public void setTextSize(com.uc.webview.export.WebSettings.TextSize size) {
        settings.setTextSize(WebSettings.TextSize.valueOf(size.name()));
    }
}
