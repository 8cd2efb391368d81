package unnamed;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.alimei.cspace.widget.PreviewWebViewRequestObserver;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

/** Loads an online preview page in the web view and tells the observer how it goes. */
public class PreviewWebViewHelper {

    private final WebViewWrapper webViewWrapper;
    private PreviewWebViewRequestObserver observer;

    public PreviewWebViewHelper(WebViewWrapper webViewWrapper, PreviewWebViewRequestObserver observer) {
        this.webViewWrapper = webViewWrapper;
        this.observer = observer;
        webViewWrapper.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (PreviewWebViewHelper.this.observer != null) {
                    PreviewWebViewHelper.this.observer.onWebViewFinishLoading(PreviewWebViewHelper.this.webViewWrapper, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PreviewWebViewHelper.this.observer != null && request.isForMainFrame()) {
                    PreviewWebViewHelper.this.observer.onWebViewLoadError(PreviewWebViewHelper.this.webViewWrapper, request.getUrl().toString());
                }
            }
        });
    }

    public void load(String url) {
        if (observer != null) {
            observer.onWebViewStartLoading(webViewWrapper, url);
        }
        webViewWrapper.loadUrl(url);
    }

    /** The observer is told nothing more. */
    public void release() {
        observer = null;
    }
}
