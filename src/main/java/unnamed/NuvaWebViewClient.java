package unnamed;

import android.graphics.Bitmap;

import com.uc.webview.export.WebView;

/** The page bridge's part in a page's loading (see {@link com.alibaba.lightapp.runtime.NuvaWebView}). */
public class NuvaWebViewClient {

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }
}
