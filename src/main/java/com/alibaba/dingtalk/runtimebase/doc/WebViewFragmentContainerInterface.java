package com.alibaba.dingtalk.runtimebase.doc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

/**
 * The web runtime's container of a document page: one web view, shown in the fragment it makes
 * and loaded with the page the fragment is given ("url"), until the container is destroyed.
 */
public class WebViewFragmentContainerInterface {

    private static final WebViewFragmentContainerInterface INSTANCE = new WebViewFragmentContainerInterface();

    private WebViewWrapper webViewWrapper;
    private DocContainerPadding containerPadding;
    private int topOffset;

    public static WebViewFragmentContainerInterface getInterfaceImpl() {
        return INSTANCE;
    }

    public static WebViewFragmentContainerInterface getInstance() {
        return INSTANCE;
    }

    /** A container fragment of the page at url, its page kept bottomPadding above the bottom. */
    public DingtalkBaseFragment createFragment(String url, int bottomPadding) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        containerPadding = new DocContainerPadding(0, 0, 0, bottomPadding);
        return createFragment(bundle);
    }

    public void setContainerPadding(DocContainerPadding padding) {
        containerPadding = padding;
        applyPadding();
    }

    /** The height the meeting's top bar covers over the page. */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void loadUrl(String url) {
        if (webViewWrapper != null) {
            webViewWrapper.loadUrl(url);
        }
    }

    public void reloadUrl(String url) {
        loadUrl(url);
    }

    public View getWebView() {
        return webViewWrapper;
    }

    private void applyPadding() {
        if (webViewWrapper != null && containerPadding != null && webViewWrapper.getParent() instanceof ViewGroup) {
            ((ViewGroup) webViewWrapper.getParent()).setPadding(containerPadding.left, containerPadding.top, containerPadding.right, containerPadding.bottom);
        }
    }

    /** The container's web view; null until a fragment of it has been shown. */
    public WebViewWrapper getWebViewWrapper() {
        return webViewWrapper;
    }

    public DingtalkBaseFragment createFragment(Bundle bundle) {
        DocContainerFragment fragment = new DocContainerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Takes the page off the screen; the web view is kept for the next fragment. */
    public void dismiss() {
        if (webViewWrapper != null && webViewWrapper.getParent() instanceof ViewGroup) {
            ((ViewGroup) webViewWrapper.getParent()).removeView(webViewWrapper);
        }
    }

    public void destroy() {
        if (webViewWrapper != null) {
            webViewWrapper.handleDestroy();
            webViewWrapper = null;
        }
    }

    /** Shows the container's web view and loads the page given as "url". */
    public static class DocContainerFragment extends DingtalkBaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            WebViewFragmentContainerInterface owner = getInterfaceImpl();
            if (owner.webViewWrapper == null) {
                owner.webViewWrapper = LightAppRuntimeReverseInterface.getInterfaceImpl().createWebViewWrapper(inflater.getContext());
            }
            if (owner.webViewWrapper.getParent() instanceof ViewGroup) {
                ((ViewGroup) owner.webViewWrapper.getParent()).removeView(owner.webViewWrapper);
            }
            root.addView(owner.webViewWrapper);
            owner.applyPadding();
            Bundle arguments = getArguments();
            String url = arguments == null ? null : arguments.getString("url");
            if (url != null) {
                owner.webViewWrapper.loadUrl(url);
            }
            return root;
        }
    }
}
