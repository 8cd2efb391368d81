// Stand-in for fastjson's JSON array (the maker's library, not available): a list of values.
package com.alibaba.fastjson;

public class JSONArray extends java.util.ArrayList<Object> implements JSON {

    /** Each value as the given type. */
    public <T> java.util.List<T> toJavaList(Class<T> clazz) {
        return JSON.parseArray(toString(), clazz);
    }

    /** The value at index when it is an object; text holding an object is parsed. */
    public JSONObject getJSONObject(int index) {
        Object value = get(index);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return JSON.parseObject((String) value);
        }
        return null;
    }

    /** As JSON.toJSON: a value as the JSON tree it stands for. */
    public static Object toJSON(Object object) {
        return JSON.toJSON(object);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return JSON.toJavaObject(json, clazz);
    }

    /** The value at index as an int; 0 for none. */
    public int getIntValue(int index) {
        Integer value = getInteger(index);
        return value == null ? 0 : value;
    }

    /** The value at index as an Integer (numbers and their text); null for none. */
    public Integer getInteger(int index) {
        Object value = get(index);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            return Integer.parseInt(((String) value).trim());
        }
        return null;
    }
}
