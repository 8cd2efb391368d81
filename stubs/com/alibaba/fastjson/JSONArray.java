// Stand-in for fastjson's JSON array (the maker's library, not available): a list of values.
package com.alibaba.fastjson;

public class JSONArray extends java.util.ArrayList<Object> implements JSON {

    /** Each value as the given type. */
    public <T> java.util.List<T> toJavaList(Class<T> clazz) {
        return JSON.parseArray(toString(), clazz);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
