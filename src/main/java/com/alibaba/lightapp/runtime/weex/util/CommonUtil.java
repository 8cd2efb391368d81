package com.alibaba.lightapp.runtime.weex.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Helpers of the runtime's Weex pages. */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** The object's entries as text (a null value stays null); null for no object. */
    public static Map<String, String> fastJsonToMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return map;
    }
}
