package com.alibaba.dingtalk.runtimebase.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The web runtime's wrapper of a page's web view, as modules are handed it to bind their pages to: the web
 * view held in a frame and told of its screen's life.
 */
public class WebViewWrapper extends FrameLayout {

    /** The name the page's bridge calls the runtime entry's secure interface by. */
    public static final String SECURE_INTERFACE_NAME = "secureInterface";

    /** A page's secure interface: its calls come as an api name and JSON arguments, and get a text answer. */
    public interface ISecureJavascriptInterface {
        String invoke(String api, org.json.JSONObject args);
    }

    private WebView webView;

    public WebViewWrapper(Context context) {
        super(context);
    }

    /** Wraps a web view that a container already shows; it stays where it is. */
    public WebViewWrapper(Context context, WebView webView) {
        super(context);
        this.webView = webView;
    }

    public void handleCreate() {
        if (webView == null) {
            webView = new WebView(getContext());
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void handleResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void handlePause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void handleDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /** Stops the page's loading before the web view is let go. */
    public void preDestroy() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /** Clears the page's history and takes the web view out of the frame. */
    public void cleanUp() {
        if (webView != null) {
            webView.clearHistory();
        }
        removeAllViews();
    }

    /** Lets go of the page: stops its loading and clears its history. */
    public void release() {
        preDestroy();
        cleanUp();
    }

    /** Takes the web view out of the frame. */
    public void detach() {
        removeAllViews();
    }

    public void setWebViewClient(WebViewClient client) {
        handleCreate();
        webView.setWebViewClient(client);
    }

    /** The settings of the page's web view (created on first use). */
    public android.webkit.WebSettings getSetting() {
        handleCreate();
        return webView.getSettings();
    }

    /** The page's web view; null before it is made. */
    public android.view.View getCoreView() {
        return webView;
    }

    public void loadUrl(String url) {
        handleCreate();
        webView.loadUrl(url);
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }
}
