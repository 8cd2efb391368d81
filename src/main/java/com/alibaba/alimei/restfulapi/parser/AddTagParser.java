package com.alibaba.alimei.restfulapi.parser;

import com.alibaba.alimei.restfulapi.response.data.AddTagResult;
import com.google.gson.JsonElement;

/**
 * Reads the id the server gave a new tag.
 */
public class AddTagParser extends TextHttpResponseParser<AddTagResult> {

    public static final AddTagParser parser = new AddTagParser();

    @Override
    protected AddTagResult onHandleResponseData(JsonElement jsonElement) {
        return jsonElement == null ? null : gsonInstance().fromJson(jsonElement, AddTagResult.class);
    }
}
