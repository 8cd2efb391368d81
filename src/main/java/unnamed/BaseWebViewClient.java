package unnamed;

import com.uc.webview.export.WebView;

/**
 * A listener of a web view's navigations, added to it beside its own client (see
 * {@link com.alibaba.lightapp.runtime.SecureWebView#addWebViewClient}).
 */
public class BaseWebViewClient {

    /** Told of a link the page is about to open; true keeps the page from opening it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
