/*
 * Answers the app-setting channel. When a call carries a globalConf object, its per-page entries
 * are parsed and replace the whole page-config cache, and the reply is then a JSON of the current
 * theme, system locale and font scale. parsePageConfigs is also used by UpdateConfigHandler, so
 * both channels fill PageConfigCache the same way.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.dingtalk.flutterimpl.biz.object.FlutterPageConfigObject;
import com.alibaba.dingtalk.flutterimpl.channel.MethodCallListener;
import com.alibaba.doraemon.Doraemon;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class AppSettingHandler extends AbsMethodCallHandler {
    @Override
    public MethodCallListener createCallListener() {
        return new MethodCallListener() {
            @Override
            public void onMethodCall(FlutterMethodCall call, MethodChannel.Result result) {
                // 缓存页面精简配置信息
                JSONObject globalConfigs = getArgument(call, "globalConf");
                if (globalConfigs != null) {
                    // setPageConfigs clears before storing, so a new globalConf drops any page
                    // missing from it instead of merging with the old entries.
                    PageConfigCache.setPageConfigs(parsePageConfigs(globalConfigs));
                }
                // The reply is sent even when globalConf is absent, and getCurrentAppConfig may
                // return a partial object if one of its lookups throws.
                sendSuccess(result, getCurrentAppConfig());
            }
        };
    }

    /**
     * 解析全局配置信息,主要提供给页面使用
     *
     * @param globalConfig 全局配置内容
     */
    public static Map<String, FlutterPageConfigObject> parsePageConfigs(Object globalConfig) {
        Map<String, FlutterPageConfigObject> results = new HashMap<String, FlutterPageConfigObject>();
        // An argument that is not a JSONObject, including null, yields an empty map, so the caller
        // never gets null back.
        if (globalConfig instanceof JSONObject) {
            JSONObject configJson = (JSONObject) globalConfig;
            if (configJson != null) {
                Iterator<String> pageNames = configJson.keys();
                while (pageNames.hasNext()) {
                    String pageName = pageNames.next();
                    if (TextUtils.isEmpty(pageName)) {
                        continue;
                    }
                    // optJSONObject gives null when a page's value is not a JSON object; only
                    // pages for which fromJSONObject returns a non-null config are kept.
                    JSONObject pageConfigJson = configJson.optJSONObject(pageName);
                    FlutterPageConfigObject config = FlutterPageConfigObject.fromJSONObject(pageConfigJson);
                    if (config != null) {
                        results.put(pageName, config);
                    }
                }
            }
        }
        return results;
    }

    /**
     * 获取App当前配置信息,当前包含颜色、国际化、字体放大
     */
    static JSONObject getCurrentAppConfig() {
        JSONObject appConfig = new JSONObject();
        // Keys are stored in order, so an exception part-way keeps the earlier ones; for example,
        // a failing locale lookup leaves only colorScheme in the result.
        try {
            // 颜色
            appConfig.put("colorScheme", ThemeHelper.getTheme());
            // 语言
            String language = AppContextHolder3.getInstance().localeManager
                    .getSystemLocale()
                    .toString();
            appConfig.put("language", language);
            // 放大字体
            float fontScale = PreferenceUtils.getFloat(Doraemon.getContext(), "pref_font_scale", 1f);
            appConfig.put("enlarge", fontScale);
        } catch (Exception e) {
            FlutterLog.logApiError("ConfigMethodCallHandler", "getCurrentAppConfig err=",
                    e.getMessage());
        }
        return appConfig;
    }

    @Override
    public String getChannelName() {
        return "channel_app_setting";
    }
}
