package com.alibaba.lightapp.runtime.activity;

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
}
