package com.alibaba.alimei.restfulapi.parser;

import com.google.gson.JsonElement;

/**
 * Reads whether a tag's change or removal was done ({"success": true}).
 */
public class UpdateOrRemoveTagParser extends TextHttpResponseParser<Boolean> {

    public static final UpdateOrRemoveTagParser parser = new UpdateOrRemoveTagParser();

    @Override
    protected Boolean onHandleResponseData(JsonElement jsonElement) {
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return Boolean.FALSE;
        }
        JsonElement success = jsonElement.getAsJsonObject().get("success");
        return success != null && success.getAsBoolean();
    }
}
