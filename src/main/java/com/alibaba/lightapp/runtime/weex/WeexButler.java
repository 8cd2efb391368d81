package com.alibaba.lightapp.runtime.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.lightapp.runtime.IRuntimeEntry;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a Weex page: the engine renders the page's bundle (the link's "_wx_tpl", else the link itself)
 * into the entry's view. A page that fails to render goes to the callback's fallback, or else to the
 * page status listener.
 */
public class WeexButler implements IWeexButler {
    private final Context context;
    private final FrameLayout container;
    private WXSDKInstance instance;
    private String originalUrl;
    private IWeexButler.Callback callback;
    private IRuntimeEntry.EntryClient entryClient;
    private IRuntimeEntry.OnPageStatusCheckListener pageStatusCheckListener;

    public WeexButler(Context context) {
        this.context = context;
        this.container = new FrameLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public void setCallback(IWeexButler.Callback callback) {
        this.callback = callback;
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
    public void loadUrl(String url) {
        loadUrl(url, -1, -1);
    }

    @Override
    public void loadUrl(final String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        destroyInstance();
        originalUrl = url;
        Uri uri = Uri.parse(url);
        String bundleUrl = uri.isOpaque() ? null : uri.getQueryParameter("_wx_tpl");
        if (TextUtils.isEmpty(bundleUrl)) {
            bundleUrl = url;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);
        instance = new WXSDKInstance(context);
        instance.registerRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
                container.removeAllViews();
                container.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
                if (entryClient != null) {
                    entryClient.onPageFinished(null, url);
                }
            }

            @Override
            public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
                if (callback != null) {
                    callback.fallback(url);
                } else if (pageStatusCheckListener != null) {
                    pageStatusCheckListener.onPageStatusCheck(url);
                }
            }
        });
        if (entryClient != null) {
            entryClient.onPageStarted(null, url, null);
        }
        instance.renderByUrl(url, bundleUrl, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    /** Renders the page of the link again. */
    @Override
    public boolean reloadEntry(String url) {
        loadUrl(url);
        return true;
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
        container.setOnScrollChangeListener(listener == null ? null : new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    /** The engine instance is made by the first load. */
    @Override
    public void handleCreate() {
    }

    @Override
    public void handleStart() {
        if (instance != null) {
            instance.onActivityStart();
        }
    }

    @Override
    public void handleResume() {
        if (instance != null) {
            instance.onActivityResume();
        }
    }

    @Override
    public void handlePause() {
        if (instance != null) {
            instance.onActivityPause();
        }
    }

    @Override
    public void handleStop() {
        if (instance != null) {
            instance.onActivityStop();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (instance != null) {
            instance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void handleDestroy() {
        destroy();
    }

    @Override
    public void destroy() {
        destroyInstance();
        container.removeAllViews();
    }

    private void destroyInstance() {
        if (instance != null) {
            instance.onActivityDestroy();
            instance = null;
        }
    }

    /** A Weex page keeps no history of its own. */
    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void goBack() {
    }
}
