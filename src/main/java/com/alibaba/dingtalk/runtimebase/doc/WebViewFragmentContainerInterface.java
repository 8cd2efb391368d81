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

    public static WebViewFragmentContainerInterface getInterfaceImpl() {
        return INSTANCE;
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
            Bundle arguments = getArguments();
            String url = arguments == null ? null : arguments.getString("url");
            if (url != null) {
                owner.webViewWrapper.loadUrl(url);
            }
            return root;
        }
    }
}
