// Stands in for the mini-app web container's (nebula) page: its start params and web view.
package dingtalk.alipay.mobile.h5container.api;

import android.os.Bundle;

import dingtalk.alipay.mobile.nebula.webview.APWebView;

public interface H5Page {
    Bundle getParams();

    /** The page's url: its "url" start param. */
    default String getUrl() {
        Bundle params = getParams();
        return params == null ? null : params.getString("url");
    }

    APWebView getWebView();

    /** The session (the stack of pages) the page belongs to; none for a page opened alone. */
    default H5Session getSession() {
        return null;
    }
}
