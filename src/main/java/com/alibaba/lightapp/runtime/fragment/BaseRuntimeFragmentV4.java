package com.alibaba.lightapp.runtime.fragment;

import android.support.v4.app.Fragment;

/** A page of the web runtime held by a support-library screen (the immersive container). */
public abstract class BaseRuntimeFragmentV4 extends Fragment {

    /** Goes back a page of the page's history. */
    public abstract void goBack();

    public abstract com.uc.webview.export.WebView getWebView();

    /** The nav bar's share button, clicked. */
    public abstract void onShareClick(android.os.Bundle bundle);

    /** Sends an event to the page's scripts. */
    public abstract void dispatchEvent(String event, org.json.JSONObject params);
}
