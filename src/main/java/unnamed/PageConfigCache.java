/*
 * Process-wide map of page name to page config, replaced as a whole by setPageConfigs, and passing
 * null leaves it empty. getPageConfig returns null for an empty name or an unknown page.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.flutterimpl.biz.object.FlutterPageConfigObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PageConfigCache {
    private static final Map<String, FlutterPageConfigObject> pageConfigs = new ConcurrentHashMap<>();

    public static FlutterPageConfigObject getPageConfig(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        return pageConfigs.get(pageName);
    }

    public static void setPageConfigs(Map<String, FlutterPageConfigObject> configs) {
        pageConfigs.clear();
        if (configs == null) {
            return;
        }
        pageConfigs.putAll(configs);
    }
}
