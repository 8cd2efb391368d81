package com.alibaba.lightapp.runtime;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.uc.webview.export.WebView;

/**
 * One web runtime a module embeds: the web view it shows pages in, told of its host's life, ended with
 * its host.
 */
public interface IRuntimeEntry {
    WebViewWrapper getWebViewWrapper();

    View getView();

    void handleCreate();

    void handleStart();

    void handleStop();

    void handleResume();

    void handlePause();

    void handleDestroy();

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void setClient(EntryClient client);

    void setOnPageStatusCheckListener(OnPageStatusCheckListener listener);

    void setOnScrollListener(OnScrollListener listener);

    /** Loads the page at the view's own size. */
    void loadUrl(String url);

    /** Loads the page into a view of the given size. */
    void loadUrl(String url, int width, int height);

    /** Opens a link the page goes to in this entry; true when the entry took it. */
    boolean reloadEntry(String url);

    boolean canGoBack();

    void goBack();

    /** Hears the pages the entry loads. */
    interface EntryClient {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    /** Hears the page scroll (its new and its old offsets). */
    interface OnScrollListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /** Asked to check a page that may have failed to show. */
    interface OnPageStatusCheckListener {
        void onPageStatusCheck(String url);
    }
}
