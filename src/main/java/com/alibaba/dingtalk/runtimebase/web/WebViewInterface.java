package com.alibaba.dingtalk.runtimebase.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.AppLogger;

import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the web view module: urls are handed to the system as a view intent.
 */
@RegisterPlugin("module_webview")
public class WebViewInterface extends BaseConfig {

    public static WebViewInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(WebViewInterface.class);
    }

    public static WebViewInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Opens the url with the title its page shows (none for null). */
    public void openUrlWithTitle(Context context, String url, String title) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        openUrl(context, url, null, extras);
    }

    public void openUrl(Context context, String url, Bundle options) {
        openUrl(context, url, options, null);
    }

    public void openUrl(Context context, String url, Bundle options, Bundle extras) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A document url (one that asks for the editor toolbar) opens in the doc module's editor
        // when the module takes it (it needs a screen to start from).
        WEDocInterface docModule = WEDocInterface.getInstance();
        if (docModule != null && docModule.isDocUrl(url) && docModule.shouldHandleUrl(context, url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.log("web", "WebViewInterface", "no viewer for " + url);
        }
    }


    /**
     * Opens the url; the flag marks a link the caller has already checked (a web link or one of the
     * program's own scheme), which opens as any other here.
     */
    public void openUrl(Context context, String url, Bundle options, boolean checked) {
        openUrl(context, url, options, null);
    }
}
