package unnamed;

import android.webkit.ConsoleMessage;

import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebView;

/**
 * The page bridge's part in a page's console and prompts. False leaves the prompt or message to the
 * page's own handling (see {@link com.alibaba.lightapp.runtime.NuvaWebView}).
 */
public class NuvaChromeClient {

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }
}
