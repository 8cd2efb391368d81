package com.alibaba.lightapp.runtime.fragment;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.lightapp.runtime.activity.IFragmentCallback;
import com.alibaba.lightapp.runtime.model.WebViewModel;
import com.alibaba.lightapp.runtime.view.RuntimeWebViewLayout;
import com.uc.webview.export.WebView;

import org.json.JSONObject;

/**
 * A web page in a support-library screen: the page's layout (RuntimeWebViewLayout) for the model in its
 * arguments ("webview_model_key"), made by initWebView as the fragment is created.
 */
public class RuntimeWebViewFragmentV4 extends BaseRuntimeFragmentV4 {
    protected RuntimeWebViewLayout webViewContainer;
    private Context hostContext;
    private IFragmentCallback delegate;

    /** The screen the page will be shown in, before the fragment is attached to it. */
    public void setContext(Context context) {
        this.hostContext = context;
    }

    /** The container the page asks for its nav bar model. */
    public void setDelegate(IFragmentCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (webViewContainer == null) {
            initWebView(hostContext != null ? hostContext : getActivity());
        }
    }

    public void initWebView(Context context) {
        Bundle args = getArguments();
        webViewContainer = new RuntimeWebViewLayout(context);
        webViewContainer.attachContext(context);
        webViewContainer.setWebViewModel(args == null ? null : (WebViewModel) args.getSerializable("webview_model_key"));
        webViewContainer.initWebView();
    }

    public WebView getCurrentWebView() {
        return webViewContainer == null ? null : webViewContainer.getWebView();
    }

    @Override
    public WebView getWebView() {
        return getCurrentWebView();
    }

    public void releaseWebView() {
        if (webViewContainer != null) {
            webViewContainer.destroy();
            webViewContainer = null;
        }
    }

    public boolean handleBackPressed() {
        return webViewContainer != null && webViewContainer.handleBack(true);
    }

    @Override
    public void goBack() {
        if (webViewContainer != null) {
            webViewContainer.handleBack(false);
        }
    }

    public void showCloseButton() {
    }

    public void showNavBar() {
    }

    /** Lays the page out again (after the container changed size). */
    public void refreshLayout() {
        if (webViewContainer != null) {
            webViewContainer.requestLayout();
        }
    }

    @Override
    public void onShareClick(Bundle bundle) {
        if (webViewContainer != null) {
            webViewContainer.handleRightClickForShare(bundle);
        }
    }

    @Override
    public void dispatchEvent(String event, JSONObject params) {
        if (webViewContainer != null) {
            webViewContainer.dispatchEvent(event, params);
        }
    }
}
