package com.alibaba.lightapp.runtime.webview.offline;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

/** Serves a page's requests from a downloaded package instead of the network. */
public interface IH5Interceptor {
    boolean isWebJumped(WebResourceRequest request);

    boolean enableWebIntercept(WebResourceRequest request);

    boolean shouldIntercept(WebResourceRequest request);

    WebResourceResponse getOfflineResponse(WebResourceRequest request);
}
