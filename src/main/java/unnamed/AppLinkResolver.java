package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.wukong.Callback;

/**
 * Resolves an applink: "/action/open_mini_app?..." to the mini app's own link, "/page/link?url=..." to the
 * web page (its appId, if given); any other applink is unknown.
 */
public final class AppLinkResolver {
    private static final String PREFIX = "https://applink.dingtalk.com/";

    public static boolean isAppLink(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public static void resolve(String url, Context context, Callback<AppLinkBaseModel> callback) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if ("/action/open_mini_app".equals(path)) {
            AppLinkMiniAppModel model = new AppLinkMiniAppModel();
            model.dingtalkUrl = "dingtalk://dingtalkclient/action/open_mini_app?" + uri.getEncodedQuery();
            callback.onSuccess(model);
        } else if ("/page/link".equals(path) && !TextUtils.isEmpty(uri.getQueryParameter("url"))) {
            AppLinkH5Model model = new AppLinkH5Model();
            model.homeUrl = uri.getQueryParameter("url");
            model.appId = uri.getQueryParameter("appId");
            callback.onSuccess(model);
        } else {
            callback.onException("404", "unknown applink: " + path);
        }
    }
}
