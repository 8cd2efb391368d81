package unnamed;

import android.webkit.JavascriptInterface;

import com.alibaba.lightapp.runtime.NuvaWebView;
import com.alibaba.lightapp.runtime.PluginManager;

/**
 * A page's calls to its plug-ins: the page's script calls nuva.exec(service, action, arguments,
 * callbackId) and gets the answer as JSON, or "" when it comes later to its callback.
 */
public final class NuvaMessageHandler {
    private final NuvaWebView webView;

    public NuvaMessageHandler(NuvaWebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, "nuva");
    }

    @JavascriptInterface
    public String exec(String service, String action, String arguments, String callbackId) {
        PluginManager pluginManager = webView.pluginManager;
        return pluginManager == null ? "" : pluginManager.exec(service, action, arguments, callbackId);
    }
}
