package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;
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

    /** Whether web pages of mini apps may be served from the apps' downloaded packages. */
    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "h5_offline_android", false);
    }

    /** Whether an app's config gives its intercept policy and expiry. */
    public static boolean isExtendedPolicyEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "h5_offline_extended_policy_android", false);
    }

    /** The url without its query and fragment. */
    public static String normalizeUrl(Uri uri) {
        return uri == null ? null : uri.buildUpon().clearQuery().fragment(null).build().toString();
    }

    public static String normalizeUrlString(String url) {
        return TextUtils.isEmpty(url) ? url : normalizeUrl(Uri.parse(url));
    }

    public static String formatUrl(String url) {
        return normalizeUrlString(url);
    }

    /** The app's extra information (its offline config and biz data), or null for an unknown app. */
    public static JSONObject getAppInfo(String appId) {
        AppModel appModel = TheOneAppUtils.getAllAppModel(appId);
        return appModel == null ? null : appModel.getExtendInfos();
    }

    /** The app's offline config: the lists of urls its package serves. */
    public static JSONObject getAppConfig(String appId) {
        return getAppInfo(appId);
    }

    public static String getAppVersion(AppModel appModel) {
        return appModel == null || appModel.getAppInfoModel() == null ? null : appModel.getAppInfoModel().getVersion();
    }

    /** The version shown for the package: its "nickVersion", else its version. */
    public static String getNickVersion(AppModel appModel) {
        JSONObject infos = appModel == null ? null : appModel.getExtendInfos();
        String nickVersion = infos == null ? null : infos.getString("nickVersion");
        return TextUtils.isEmpty(nickVersion) ? getAppVersion(appModel) : nickVersion;
    }

    /** Notes the app as opened from a web page; its package is fetched by the engine, which this build lacks. */
    public static void cacheApp(Context context, String appId) {
        Logger10.log("AppLink", "cacheApp ", appId);
    }
}
