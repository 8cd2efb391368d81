package com.alibaba.lightapp.runtime.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.uc.webview.export.WebView;

/**
 * The program's web view of a page. A page's file input goes to the screen that set itself as
 * the callback (which picks files or takes a photo); without one, the page's request is cancelled.
 */
public class RimetWebView extends WebView {

    /** The screen's part in the page's file inputs. */
    public interface IRimetWebViewCallback {
        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);

        void openFileChooser(ValueCallback<Uri> uploadMsg);

        void showChooseFileDialog(boolean canCamera, boolean canFile);

        void openCamera();
    }

    private IRimetWebViewCallback rimetWebViewCallback;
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
}
