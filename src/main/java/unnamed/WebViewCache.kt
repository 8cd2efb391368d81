/*
 * Keeps one process-wide map of WebViewWrapper instances keyed by url; a lookup returns null for
 * an unknown url.
 */
package unnamed

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper

class WebViewCache {
    companion object {
        private val webViewMap = HashMap<String, WebViewWrapper>()

        @JvmStatic
        fun getWebViewMap(): HashMap<String, WebViewWrapper> = webViewMap

        fun getWebViewWrapper(url : String) : WebViewWrapper? {
            return webViewMap.get(url);
        }

    }
}
