package com.alibaba.lightapp.runtime.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.lightapp.runtime.Component;
import com.alibaba.lightapp.runtime.model.WebViewModel;
import com.alibaba.lightapp.runtime.webview.RimetWebView;
import com.uc.webview.export.WebView;

import org.json.JSONObject;

/**
 * The web container's page: the web view that loads the model's url, and what it tells its
 * listener (the fragment) of the page: a new url, a new title, and the page's status ("start",
 * "finish", or "error" with the error's code).
 */
public class RuntimeWebViewLayout extends FrameLayout {

    /** What the page tells the fragment that holds it. */
    public interface IWebViewCallback {
        void changeUrl(String oldUrl, String url);

        void changeTitle(String oldTitle, String title);

        void onPageStatusChanged(String url, String status, int errorCode, JSONObject detail);

        void setMenuShow(String caller, boolean show);

        Component.DelegateModel provideDelegateModel(String url, Class<? extends Component.DelegateModel> clazz);
    }

    /** Whether the page is on screen (false once its screen has stopped). */
    public boolean active;
    /** The screen that holds the page. */
    public Context host;
    /** Reports the web view's events to the listener until it is released. */
    public PageController controller;

    private RimetWebView webView;
    private WebViewModel webViewModel;
    private IWebViewCallback listener;
    private String url;
    private String title;
    private String groupNavId;

    public RuntimeWebViewLayout(Context context) {
        super(context);
    }

    private int lastDownY;

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            lastDownY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Where the last touch went down on the page, from its top. */
    public int getLastDownY() {
        return lastDownY;
    }

    public void setWebViewModel(WebViewModel webViewModel) {
        this.webViewModel = webViewModel;
    }

    public void setIWebViewListener(IWebViewCallback listener) {
        this.listener = listener;
    }

    public void attachContext(Context context) {
        this.host = context;
    }

    /** Makes the page's web view and loads the model's url. */
    public void initWebView() {
        webView = new RimetWebView(getContext());
        controller = new PageController();
        webView.setWebViewClient(controller.client);
        webView.setWebChromeClient(controller.chrome);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String modelUrl = webViewModel == null ? null : webViewModel.getUrl();
        if (!TextUtils.isEmpty(modelUrl)) {
            changeUrl(modelUrl);
            webView.loadUrl(modelUrl);
        }
    }

    public RimetWebView getWebViewWrapper() {
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void create() {
        active = true;
    }

    public void resume() {
        active = true;
        if (webView != null) {
            webView.onResume();
        }
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void destroy() {
        active = false;
        if (controller != null) {
            controller.release();
        }
        if (webView != null) {
            removeView(webView);
            webView.release();
            webView = null;
        }
    }

    /** Fires the event on the page's document, with the params as its detail. */
    public void dispatchEvent(String action, JSONObject params) {
        if (webView == null || TextUtils.isEmpty(action)) {
            return;
        }
        String detail = params == null ? "{}" : params.toString();
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(action)
                + ", {detail: " + detail + "}));", null);
    }

    /** The nav bar's share button: the page is told, with what the bar passed. */
    public void handleRightClickForShare(Bundle bundle) {
        JSONObject params = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    params.put(key, String.valueOf(bundle.get(key)));
                } catch (Exception ignored) {
                    // a key that can't be put is left out
                }
            }
        }
        dispatchEvent("share", params);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && handleBack(true);
    }

    /** Goes back a page of the history; false when there is none (the screen then closes). */
    public boolean handleBack(boolean backPressed) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (webView != null) {
            webView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void setGroupNavId(String groupNavId) {
        this.groupNavId = groupNavId;
    }

    public String getGroupNavId() {
        return groupNavId;
    }

    private void changeUrl(String newUrl) {
        String oldUrl = url;
        if (TextUtils.equals(oldUrl, newUrl)) {
            return;
        }
        url = newUrl;
        if (listener != null) {
            listener.changeUrl(oldUrl, newUrl);
        }
    }

    private void status(String pageUrl, String status, int errorCode, JSONObject detail) {
        if (listener != null) {
            listener.onPageStatusChanged(pageUrl, status, errorCode, detail);
        }
    }

    /** The web view's clients, which report to the listener until released. */
    public final class PageController {
        private boolean released;

        final WebViewClient client = new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String pageUrl, Bitmap favicon) {
                if (!released) {
                    changeUrl(pageUrl);
                    status(pageUrl, "start", 0, null);
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String pageUrl) {
                if (!released) {
                    changeUrl(pageUrl);
                    status(pageUrl, "finish", 0, null);
                    webView.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                if (!released && request.isForMainFrame()) {
                    JSONObject detail = new JSONObject();
                    try {
                        detail.put("description", String.valueOf(error.getDescription()));
                    } catch (Exception ignored) {
                        // no detail
                    }
                    status(String.valueOf(request.getUrl()), "error", error.getErrorCode(), detail);
                }
            }
        };

        final WebChromeClient chrome = new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String newTitle) {
                if (released || TextUtils.equals(title, newTitle)) {
                    return;
                }
                String oldTitle = title;
                title = newTitle;
                if (listener != null) {
                    listener.changeTitle(oldTitle, newTitle);
                }
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<android.net.Uri[]> filePathCallback,
                                             FileChooserParams params) {
                return !released && webView != null && webView.showFileChooser(filePathCallback, params);
            }
        };

        /** The page's screen is gone: its events are no longer reported. */
        public void release() {
            released = true;
        }
    }
}
