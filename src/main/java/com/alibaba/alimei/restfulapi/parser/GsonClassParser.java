package com.alibaba.alimei.restfulapi.parser;

import com.google.gson.JsonElement;

/**
 * Reads an answer as the result class given (for callers whose callback names no result type).
 */
public class GsonClassParser<T> extends TextHttpResponseParser<T> {
    private final Class<T> type;

    public GsonClassParser(Class<T> type) {
        this.type = type;
    }

    @Override
    protected T onHandleResponseData(JsonElement jsonElement) {
        return jsonElement == null ? null : gsonInstance().fromJson(jsonElement, type);
    }
}
