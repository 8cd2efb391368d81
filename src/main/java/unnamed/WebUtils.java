/*
 * Opens web pages and builds URLs that carry a page URL as the encoded page parameter of a base
 * URL. UrlBuilder appends query parameters to the page URL, choosing "?" or "&" by whether the
 * page URL already has a query. build then joins the base URL, a separator chosen the same way,
 * and the URL-encoded page.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import java.net.URLEncoder;
import java.util.Set;

public final class WebUtils {
    public static UrlBuilder newPageUrlBuilder(String baseUrl, String pageUrl) {
        return new UrlBuilder(baseUrl, pageUrl);
    }

    public static void openWebPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewInterface.getInstance().openUrl(context, url, null);
    }

    public static final class UrlBuilder {
        private String baseUrl;
        private String pageUrl;
        private boolean isFirstQuery = true;
        private boolean hasNoQueryParams = true;

        UrlBuilder(String baseUrl, String pageUrl) {
            this.baseUrl = baseUrl;
            this.pageUrl = pageUrl;
            //检查baseUrl是否有参数
            Uri uri = Uri.parse(this.baseUrl);
            Set<String> queryKeySet = uri.getQueryParameterNames();
            // Picks the separator before page= in build. A base "app" gives "app?page=...", and a
            // base "app?x=1" gives "app?x=1&page=...".
            this.hasNoQueryParams = (queryKeySet == null || queryKeySet.size() <= 0);
            //检查pageUrl是否有参数
            this.isFirstQuery = !this.pageUrl.contains("?");
        }

        public UrlBuilder appendParam(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            // Key and value are added unencoded here; the whole page URL is encoded once in build.
            // For example, page "p" with a=1 and then b=2 becomes "p?a=1&b=2".
            pageUrl = StringUtils2.concat(new String[]{pageUrl, isFirstQuery ? "?" : "&", key, "=", value});
            isFirstQuery = false;
            return this;
        }

        public String build() {
            // Encoding turns "p?a=1&b=2" into "p%3Fa%3D1%26b%3D2", so the page's own query stays
            // inside the single page parameter.
            return StringUtils2.concat(new String[]{baseUrl, hasNoQueryParams ? "?" : "&", "page=", URLEncoder.encode(pageUrl)});
        }
    }
}
