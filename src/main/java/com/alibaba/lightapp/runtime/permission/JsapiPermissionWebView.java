/*
 * A secure web view that drops its JS API session from the permission manager whenever it
 * navigates or is released. The session is looked up by this view's hashCode() as the context hash
 * and by the URL the view reports at that moment.
 */
package com.alibaba.lightapp.runtime.permission;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.lightapp.runtime.SecureWebView;
import com.uc.webview.export.WebView;

import unnamed.BaseWebViewClient;

public class JsapiPermissionWebView extends SecureWebView {

    public JsapiPermissionWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        setupNavigationListener();
    }

    public JsapiPermissionWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupNavigationListener();
    }

    public JsapiPermissionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupNavigationListener();
    }

    public JsapiPermissionWebView(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
        setupNavigationListener();
    }

    public JsapiPermissionWebView(Context context) {
        super(context);
        setupNavigationListener();
    }

    /**
     * Every constructor calls this, so each instance clears its session before the base client
     * decides on a URL load.
     */
    private void setupNavigationListener() {
        this.addWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                removeCurrentSession();
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void release() {
        // Cleared before super.release(), while getUrl() still reports the page whose session is
        // stored.
        removeCurrentSession();
        super.release();
    }

    private void removeCurrentSession() {
        JsapiPermissionManager.getInstance().removeSession(hashCode(), this.getUrl());
    }
}
