package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.lightapp.runtime.IH5TrackAuto;
import com.alibaba.ut.IWebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The page's statistics bridge ("UT4Aplus" on the page): the page reports entering and leaving
 * its own pages, which go to the screen's page tracking (IH5TrackAuto).
 */
public class UtWebViewBridge {
    private final WebView webView;

    public UtWebViewBridge(WebView webView) {
        this.webView = webView;
    }

    private IH5TrackAuto track() {
        Context context = webView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof IH5TrackAuto)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof IH5TrackAuto ? (IH5TrackAuto) context : null;
    }

    @JavascriptInterface
    public void pageEnter(String pageName) {
        IH5TrackAuto track = track();
        if (track != null) {
            track.h5trackPageEnter(pageName);
        }
    }

    /** The page is left, with its properties as a JSON object of strings. */
    @JavascriptInterface
    public void pageLeave(String pageName, String params) {
        IH5TrackAuto track = track();
        if (track == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception e) {
            AppLogger.log("lightapp", "UtWebViewBridge", "bad page params: " + e.getMessage());
        }
        track.h5trackPageLeave(pageName, map);
    }

    /** The web view as the statistics SDK sees a page; null without one. */
    public static IWebView toUtWebView(final WebView webView) {
        if (webView == null) {
            return null;
        }
        return new IWebView() {
            @Override
            public void evaluateJavascript(String script) {
                webView.evaluateJavascript(script, null);
            }
        };
    }

    public static void evaluateJs(IWebView webView, String script) {
        webView.evaluateJavascript(script);
    }
}
