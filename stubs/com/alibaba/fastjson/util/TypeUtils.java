// Stand-in for fastjson's TypeUtils (the maker's JSON library): the casts of a JSON value that the program calls.
package com.alibaba.fastjson.util;

import com.alibaba.fastjson.JSONException;

public class TypeUtils {
    /** A number, a numeric string or a boolean as an int; null for null or an empty string. */
    public static Integer castToInt(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
                return null;
            }
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                throw new JSONException("can not cast to int, value : " + value, e);
            }
        }
        throw new JSONException("can not cast to int, value : " + value);
    }
}
