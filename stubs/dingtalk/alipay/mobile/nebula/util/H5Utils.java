// Stands in for the mini-app web container's (nebula) null-safe bundle and JSON reads, and its providers
// by class name (none: the container is not started here).
package dingtalk.alipay.mobile.nebula.util;

import android.os.Bundle;

public final class H5Utils {
    private H5Utils() {
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }

    public static String getString(Bundle bundle, String key, String defValue) {
        return bundle == null ? defValue : bundle.getString(key, defValue);
    }

    public static void runOnMain(Runnable runnable) {
        com.alibaba.ariver.kernel.common.utils.ExecutorUtils.runOnMain(runnable);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defValue) {
        return bundle == null ? defValue : bundle.getBoolean(key, defValue);
    }

    public static String getString(com.alibaba.fastjson.JSONObject json, String key, String defValue) {
        String value = json == null ? null : json.getString(key);
        return value == null ? defValue : value;
    }

    public static int getInt(com.alibaba.fastjson.JSONObject json, String key, int defValue) {
        return json == null || json.get(key) == null ? defValue : json.getIntValue(key);
    }

    public static com.alibaba.fastjson.JSONArray getJSONArray(com.alibaba.fastjson.JSONObject json, String key, com.alibaba.fastjson.JSONArray defValue) {
        com.alibaba.fastjson.JSONArray value = json == null ? null : json.getJSONArray(key);
        return value == null ? defValue : value;
    }

    public static com.alibaba.fastjson.JSONObject getJSONObject(com.alibaba.fastjson.JSONObject json, String key, com.alibaba.fastjson.JSONObject defValue) {
        com.alibaba.fastjson.JSONObject value = json == null ? null : json.getJSONObject(key);
        return value == null ? defValue : value;
    }

    public static java.util.List<String> toStringArray(com.alibaba.fastjson.JSONArray array) {
        java.util.List<String> list = new java.util.ArrayList<>();
        if (array != null) {
            for (Object item : array) {
                list.add(item == null ? null : item.toString());
            }
        }
        return list;
    }

    public static String getString(com.alibaba.fastjson.JSONObject json, String key) {
        return getString(json, key, "");
    }

    public static int getInt(com.alibaba.fastjson.JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    /** A JSON object of the text; a text that is none is null, and one that is no JSON object throws. */
    public static com.alibaba.fastjson.JSONObject parseObject(String text) {
        return text == null ? null : com.alibaba.fastjson.JSON.parseObject(text);
    }

    public static Object getProvider(String name) {
        return null;
    }
}
