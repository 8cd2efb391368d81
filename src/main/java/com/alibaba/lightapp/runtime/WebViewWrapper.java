package com.alibaba.lightapp.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.alibaba.lightapp.runtime.ddweb.DDWebSettings;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebView;

import unnamed.NuvaChromeClient;
import unnamed.NuvaWebViewClient;

/**
 * The runtime's web view: the page's bridge clients (set by {@link NuvaWebView}) are told of the
 * page first, then the clients its host screen sets.
 */
public class WebViewWrapper extends WebView {

    private NuvaWebViewClient nuvaClient;
    private NuvaChromeClient nuvaChrome;
    private WebViewClient hostClient = new WebViewClient();
    private WebChromeClient hostChrome = new WebChromeClient();

    public WebViewWrapper(Context context) {
        super(context);
        relay();
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        relay();
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        relay();
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        this(context, attrs, defStyle);
    }

    public WebViewWrapper(Context context, boolean privateBrowsing) {
        this(context);
    }

    public void setNuvaWebViewClient(NuvaWebViewClient client) {
        this.nuvaClient = client;
    }

    public void setNuvaChromeClient(NuvaChromeClient client) {
        this.nuvaChrome = client;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.hostClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.hostChrome = client;
    }

    public DDWebSettings getSetting() {
        return new DDWebSettings(getSettings());
    }

    /** The page's request answered without the network; null sends it on. */
    protected android.webkit.WebResourceResponse interceptRequest(com.uc.webview.export.WebResourceRequest request) {
        return null;
    }

    private void relay() {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                if (nuvaClient != null) {
                    nuvaClient.onPageStarted(WebViewWrapper.this, url, favicon);
                }
                hostClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (nuvaClient != null) {
                    nuvaClient.onPageFinished(WebViewWrapper.this, url);
                }
                hostClient.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                if (overrideUrlLoading(request.getUrl() == null ? null : request.getUrl().toString())) {
                    return true;
                }
                return hostClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
                android.webkit.WebResourceResponse response = interceptRequest(new com.uc.webview.export.WebResourceRequest(request));
                return response != null ? response : hostClient.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                hostClient.onReceivedError(view, request, error);
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                return nuvaChrome != null ? nuvaChrome.onJsPrompt(WebViewWrapper.this, url, message, defaultValue, new JsPromptResult(result))
                        : hostChrome.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return nuvaChrome != null ? nuvaChrome.onConsoleMessage(consoleMessage) : hostChrome.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                hostChrome.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                hostChrome.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                return hostChrome.onShowFileChooser(view, filePathCallback, params);
            }
        });
    }

    /** Told of each scroll of the page's content. */
    public interface OnCoreScrollChangeLsitener {
        void coreOnScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnCoreScrollChangeLsitener coreScrollChangeListener;

    public void setOnCoreScrollChangeLsitener(OnCoreScrollChangeLsitener listener) {
        this.coreScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (coreScrollChangeListener != null) {
            coreScrollChangeListener.coreOnScrollChanged(l, t, oldl, oldt);
        }
    }

    /** Told of a link the page is about to open, before the host's client; true keeps the page from opening it. */
    protected boolean overrideUrlLoading(String url) {
        return false;
    }
}
