package com.alibaba.lightapp.runtime.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.activity.toolbar.IToolBarControler;
import com.alibaba.lightapp.runtime.home.navbar.NavBarListener;
import com.alibaba.lightapp.runtime.webview.RimetWebView;

import org.json.JSONObject;

import unnamed.DokodemoDoorUtil;
import unnamed.MultitaskHelper;
import unnamed.NavBarController;
import unnamed.PortalDataItem;

/**
 * The web container screen of a page opened by its "url"; it knows when it was closed to go onto
 * the portal.
 */
public class CommonWebViewActivity extends WebViewBaseActivity {
    /** Set when the page is closed because it was put on the portal. */
    public boolean finishByDokodemo;
    /** Set when the page is opened with its debug console, whose script is then put into the page. */
    public boolean debugConsoleEnabled;

    public String getUrl() {
        return getIntent() == null ? null : getIntent().getStringExtra("url");
    }

    /** The title the page shows in the bar. */
    public String getActionTitle() {
        return getTitle() == null ? null : getTitle().toString();
    }

    /** The screen's bar: the title, back and close, the menu and colors that the page's url and requests set. */
    public NavBarController navBarController;
    /** The page's web view, in the screen's web frame. */
    private RimetWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        webView = new RimetWebView(this);
        ((ViewGroup) findViewById(R.id.webview_frame)).addView(webView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(getUrl())) {
            webView.loadUrl(getUrl());
        }
        navBarController = new NavBarController(this);
        navBarController.url = getUrl();
        // The bar's events go to the page's document; its back goes back in the page's history first.
        navBarController.listener = new NavBarListener() {
            @Override
            public void dispatchEvent(String event, JSONObject data) {
                if (webView != null) {
                    webView.dispatchEvent(event, data);
                }
            }

            @Override
            public void onRightClick() {
                // The page was told through "navRightButton"; the screen adds nothing of its own.
            }

            @Override
            public void stickPage() {
                // With the portal on, the stick item puts the page onto it.
                if (MultitaskHelper.isEnabled()) {
                    PortalDataItem item = new PortalDataItem();
                    item.type = "H5";
                    item.title = navBarController.getTitleText();
                    item.url = getUrl();
                    DokodemoDoorUtil.sendPortal(CommonWebViewActivity.this, item);
                }
            }

            @Override
            public String getUrl() {
                String current = webView == null ? null : webView.getCurrentUrl();
                return TextUtils.isEmpty(current) ? CommonWebViewActivity.this.getUrl() : current;
            }
        };
        navBarController.toolBarController = new IToolBarControler() {
            @Override
            public void goBack() {
                onBackPressed();
            }
        };
        navBarController.initFromIntent();
        navBarController.onUrlChanged(getUrl());
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /** Back goes back a page of the web view's history; at its first page the screen closes. */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.handleBackPressed(true)) {
            return;
        }
        super.onBackPressed();
    }
}
