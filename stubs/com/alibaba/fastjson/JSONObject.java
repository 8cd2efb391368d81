// Stand-in for fastjson's JSON object (the maker's library, not available): a map of names to values.
package com.alibaba.fastjson;

public class JSONObject extends java.util.LinkedHashMap<String, Object> implements JSON {

    /** The object's own map (no copy). */
    public java.util.Map<String, Object> getInnerMap() {
        return this;
    }

    public static Object parse(String text) {
        return JSON.parse(text);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /** The value as a Boolean; null when missing, "true" (any case) for true text. */
    public Boolean getBoolean(String key) {
        Object value = get(key);
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.valueOf(String.valueOf(value));
    }

    /** The value as a boolean; false when missing. */
    public boolean getBooleanValue(String key) {
        Boolean value = getBoolean(key);
        return value != null && value;
    }

    /** The value as an Integer; null when missing. */
    public Integer getInteger(String key) {
        return get(key) == null ? null : getIntValue(key);
    }

        /** The value as an int; 0 when missing or not a number. */
    public int getIntValue(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as an array; null when missing. */
    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        JSONArray array = new JSONArray();
        if (value instanceof java.util.Collection) {
            array.addAll((java.util.Collection<?>) value);
            return array;
        }
        return JSON.parseArray(String.valueOf(value));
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

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public static JSONArray parseArray(String text) {
        return JSON.parseArray(text);
    }

    /** The value as a long; 0 when missing or not a number. */
    public long getLongValue(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
