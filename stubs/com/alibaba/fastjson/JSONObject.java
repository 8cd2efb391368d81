// Stand-in for fastjson's JSON object (the maker's library, not available): a map of names to values.
package com.alibaba.fastjson;

public class JSONObject extends java.util.LinkedHashMap<String, Object> implements JSON {

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
