package com.alibaba.lightapp.runtime.miniapp.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.lightapp.runtime.IRuntimeEntry;
import com.alibaba.lightapp.runtime.miniapp.IMiniAppInstanceInitListener;
import com.alibaba.lightapp.runtime.miniapp.IMiniPageInstance;

/**
 * The runtime's entry of a mini app embedded in a host's view: a mini-app link (its "miniAppId", or an
 * org's "appId") opens the app's page in the entry's view, and the init listener hears
 * whether it opened. The mini-app container is not rebuilt here: the page opens to a plain view.
 */
public class MiniAppRuntimeEntry implements IRuntimeEntry {
    private final FrameLayout container;
    private IRuntimeEntry.OnScrollListener scrollListener;

    /** Told of each load: the page that opened, or why none did. */
    public IMiniAppInstanceInitListener initListener;

    public MiniAppRuntimeEntry(Context context) {
        container = new FrameLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A page of the embedded app, in a plain view of its own. */
    static final class MiniPage implements IMiniPageInstance {
        final View view;

        MiniPage(View view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, -1, -1);
    }

    @Override
    public void loadUrl(String url, int width, int height) {
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        String appId = uri == null || uri.isOpaque() ? null : uri.getQueryParameter("miniAppId");
        if (TextUtils.isEmpty(appId) && uri != null && !uri.isOpaque()) {
            appId = uri.getQueryParameter("appId");
        }
        if (TextUtils.isEmpty(appId)) {
            if (initListener != null) {
                initListener.onFail("INVALID_PARAM", "no mini app in " + url);
            }
            return;
        }
        MiniPage page = new MiniPage(new FrameLayout(container.getContext()));
        container.removeAllViews();
        container.addView(page.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnScrollListener(scrollListener);
        if (initListener != null) {
            initListener.onSuccess(page);
        }
    }

    @Override
    public void setOnScrollListener(final IRuntimeEntry.OnScrollListener listener) {
        scrollListener = listener;
        if (container.getChildCount() > 0) {
            container.getChildAt(0).setOnScrollChangeListener(listener == null ? null : new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    listener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        }
    }

    @Override
    public WebViewWrapper getWebViewWrapper() {
        return null;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void handleDestroy() {
        container.removeAllViews();
    }

    /** An embedded app keeps its one page: there is nothing to go back to. */
    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void goBack() {
    }

    /** A mini app's link is opened by loading it; the entry does not reload. */
    @Override
    public boolean reloadEntry(String url) {
        return false;
    }

    /** The plain page has no life of its own to hear of the screen's. */
    @Override
    public void handleCreate() {
    }

    @Override
    public void handleStart() {
    }

    @Override
    public void handleResume() {
    }

    @Override
    public void handlePause() {
    }

    @Override
    public void handleStop() {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setClient(IRuntimeEntry.EntryClient client) {
    }

    @Override
    public void setOnPageStatusCheckListener(IRuntimeEntry.OnPageStatusCheckListener listener) {
    }
}
