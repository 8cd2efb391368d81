package com.alibaba.lightapp.runtime.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.alibaba.lightapp.runtime.permission.JsapiPermissionWebView;

import unnamed.H5OfflineInterceptor;

/**
 * The program's web view of a page, with the page's bridge to its plug-ins. A page's file input goes
 * to the screen that set itself as the callback (which picks files or takes a photo); without one,
 * the page's request is cancelled. A page of a mini app (its url's "dd_mini_app_id") may be served
 * from the app's downloaded package (see {@link H5OfflineInterceptor}).
 */
public class RimetWebView extends JsapiPermissionWebView {

    /** The screen's part in the page's file inputs. */
    public interface IRimetWebViewCallback {
        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);

        void openFileChooser(ValueCallback<Uri> uploadMsg);

        void showChooseFileDialog(boolean canCamera, boolean canFile);

        void openCamera();
    }

    private IRimetWebViewCallback rimetWebViewCallback;
    private final H5OfflineInterceptor interceptor = new H5OfflineInterceptor();
    private com.alibaba.lightapp.runtime.immerse.ImmerseWebViewNavBar.ImmerseGoBackCallback immerseGoBackCallback;
    private com.alibaba.lightapp.runtime.fragment.ImmerseWebViewFragment.IImmerseCtnrController immerseCtnrController;

    public RimetWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** Told, as each page finishes loading, whether the page can go back. */
    public void setmImmerseGoBackCallback(com.alibaba.lightapp.runtime.immerse.ImmerseWebViewNavBar.ImmerseGoBackCallback callback) {
        this.immerseGoBackCallback = callback;
    }

    public void onPageFinished() {
        if (immerseGoBackCallback != null) {
            immerseGoBackCallback.onPageFinished(canGoBack());
        }
    }

    /** The immersive container the page's scripts resize, retitle and close. */
    public void setImmerseCtnrController(com.alibaba.lightapp.runtime.fragment.ImmerseWebViewFragment.IImmerseCtnrController controller) {
        this.immerseCtnrController = controller;
    }

    @Override
    public void loadUrl(String url) {
        interceptor.openWebPage(getContext(), url);
        super.loadUrl(url);
    }

    /** A page that opens is served from its app's package when the interceptor takes it. */
    @Override
    protected android.webkit.WebResourceResponse interceptRequest(com.uc.webview.export.WebResourceRequest request) {
        if (interceptor.isWebJumped(request)) {
            interceptor.enableWebIntercept(request);
        }
        return interceptor.intercepted && interceptor.shouldIntercept(request) ? interceptor.getOfflineResponse(request) : null;
    }

    public H5OfflineInterceptor getInterceptor() {
        return interceptor;
    }

    /** The mini app whose package serves the page; null for a page of none. */
    public String getMiniAppId() {
        return interceptor.miniAppId;
    }

    public String getRimetCurrentUrl() {
        return getUrl();
    }

    public void setRimetWebViewCallback(IRimetWebViewCallback callback) {
        this.rimetWebViewCallback = callback;
    }

    /** Called by the page's chrome client when a file input opens; false when no screen takes it. */
    public boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        if (rimetWebViewCallback == null) {
            return false;
        }
        rimetWebViewCallback.onShowFileChooser(filePathCallback);
        return true;
    }

    /**
     * A result of a screen the page started. The page's file inputs are answered by the screen that
     * took them (see {@link #showFileChooser}), so nothing of the page waits for it here.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The page keeps the bar's close button shown, whatever its url says. */
    public boolean forceShowClose;
}
