package com.alibaba.lightapp.runtime.activity;

import android.os.Bundle;

import com.alibaba.lightapp.runtime.R;

import unnamed.NavBarController;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        navBarController = new NavBarController(this);
        navBarController.url = getUrl();
        navBarController.initFromIntent();
        navBarController.onUrlChanged(getUrl());
    }
}
