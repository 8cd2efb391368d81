// Stand-in for fastjson's JSON object (the maker's library, not available): a map of names to values.
package com.alibaba.fastjson;

public class JSONObject extends java.util.LinkedHashMap<String, Object> implements JSON {

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /** The value under key when it is an object; text holding an object is parsed. */
    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return JSON.parseObject((String) value);
        }
        return null;
    }

    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
