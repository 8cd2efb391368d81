package com.alibaba.lightapp.runtime.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.lightapp.runtime.IRuntimeEntry;
import com.uc.webview.export.DownloadListener;

/**
 * A page's web view as modules are handed it (the document module binds its pages to it). Made by the
 * runtime's entry, it is itself an entry: the page is shown in a {@link RimetWebView}, whose plug-ins
 * answer the page's calls.
 */
public class RimetWebViewWrapper extends WebViewWrapper implements IRuntimeEntry {

    private final RimetWebView rimetWebView;
    private IRuntimeEntry.EntryClient entryClient;
    private IRuntimeEntry.OnPageStatusCheckListener pageStatusCheckListener;

    public RimetWebViewWrapper(Context context, RimetWebView webView) {
        super(context, webView);
        this.rimetWebView = webView;
    }

    /** A wrapper with a web view of its own, shown in it. */
    public RimetWebViewWrapper(Context context) {
        this(context, new RimetWebView(context));
        addView(rimetWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The page's client tells the entry's client of each page, and the status listener of a page
        // that failed to load.
        rimetWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                if (entryClient != null) {
                    entryClient.onPageStarted(rimetWebView, url, favicon);
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (entryClient != null) {
                    entryClient.onPageFinished(rimetWebView, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return entryClient != null && entryClient.shouldOverrideUrlLoading(rimetWebView, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                if (pageStatusCheckListener != null) {
                    pageStatusCheckListener.onPageStatusCheck(failingUrl);
                }
            }
        });
    }

    @Override
    public WebViewWrapper getWebViewWrapper() {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setClient(IRuntimeEntry.EntryClient client) {
        this.entryClient = client;
    }

    @Override
    public void setOnPageStatusCheckListener(IRuntimeEntry.OnPageStatusCheckListener listener) {
        this.pageStatusCheckListener = listener;
    }

    @Override
    public void setOnScrollListener(final IRuntimeEntry.OnScrollListener listener) {
        rimetWebView.setOnScrollChangeListener(listener == null ? null : new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    public void setDownloadListener(DownloadListener listener) {
        rimetWebView.setDownloadListener(listener);
    }

    /** A secure interface of the page, called by its name through the page's bridge. */
    public void addSecureJavascriptInterface(WebViewWrapper.ISecureJavascriptInterface secureInterface, String name) {
        rimetWebView.addSecureJsInterface(secureInterface, name);
    }

    /**
     * Runs the page's call of a plug-in api ("biz.util.openLink": the service "biz.util", its action
     * "openLink"); an answer at once goes back to the page under the callback id, a later one comes
     * through the plug-in manager.
     */
    public void callHandler(String api, String jsonArgs, String callbackId) {
        if (TextUtils.isEmpty(api) || rimetWebView.pluginManager == null) {
            return;
        }
        int index = api.lastIndexOf('.');
        String service = index > 0 ? api.substring(0, index) : api;
        String action = index > 0 ? api.substring(index + 1) : "";
        String answer = rimetWebView.pluginManager.exec(service, action, jsonArgs, callbackId);
        if (!TextUtils.isEmpty(answer)) {
            rimetWebView.evaluateJs("window.nuvaCallback && nuvaCallback(" + org.json.JSONObject.quote(callbackId) + ", " + answer + ");");
        }
    }

    @Override
    public void loadUrl(String url, int width, int height) {
        loadUrl(url);
    }

    /** Only the Weex entry reloads; a web page is never reloaded as an entry. */
    @Override
    public boolean reloadEntry(String url) {
        return false;
    }

    /** The page's plug-ins hear of the screen's life with the web view. */
    @Override
    public void handleResume() {
        rimetWebView.resumeNuva();
    }

    @Override
    public void handlePause() {
        rimetWebView.pauseNuva();
    }

    @Override
    public void handleDestroy() {
        rimetWebView.destroyNuva();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        rimetWebView.onActivityResultNuva(requestCode, resultCode, data);
    }

    /** The page hears of its screen at resume and pause; start brings it nothing more. */
    @Override
    public void handleStart() {
    }

    /** The page hears of its screen at resume and pause; stop brings it nothing more. */
    @Override
    public void handleStop() {
    }
}
