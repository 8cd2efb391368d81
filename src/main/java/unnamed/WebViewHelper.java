/*
 * Opens a URL with a title by forwarding the context, url and title to the web view interface.
 */
package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

public final class WebViewHelper {

    public static void openWebView(final Context context, String url, String title) {
        WebViewInterface.getInstance().openUrlWithTitle(context, url, title);
    }
}
