package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigAction;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads configs written as text: {"data": [config, ...]}, each config an object with its "id",
 * the "javaClass" of its plug-in and its "action" (OVERRIDE, MERGE or DELETE) when given, and its
 * attributes under their keys, as the generated registries hold them ("$" names another config).
 */
public final class RawConfigParser {
    private RawConfigParser() {
    }

    public static Map<String, RawConfig> parse(String text) {
        Map<String, RawConfig> configs = new HashMap<String, RawConfig>();
        for (Object item : JSON.parseObject(text).getJSONArray("data")) {
            Map<String, Object> attrs = new HashMap<String, Object>((JSONObject) item);
            String id = (String) attrs.remove("id");
            String javaClass = (String) attrs.remove("javaClass");
            Object action = attrs.remove("action");
            configs.put(id, new ConfigEntry(id, javaClass, attrs, action == null ? null : ConfigAction.valueOf(action.toString())));
        }
        return configs;
    }
}
