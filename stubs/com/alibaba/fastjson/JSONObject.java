// Stand-in for com.alibaba.fastjson.JSONObject (the maker's JSON library): a JSON object as an ordered map.
package com.alibaba.fastjson;

import java.util.LinkedHashMap;

public class JSONObject extends LinkedHashMap<String, Object> {

    public JSONObject() {
    }

    /** The value as a string; null where absent. */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }
}
