package com.alibaba.alimei.restfulapi.parser;

import com.alibaba.alimei.restfulapi.response.data.FolderCanModifyResult;
import com.google.gson.JsonElement;

/**
 * Reads, for each calendar folder asked about, whether the account may change it.
 */
public class FolderCanModifyResponseParser extends TextHttpResponseParser<FolderCanModifyResult> {

    @Override
    protected FolderCanModifyResult onHandleResponseData(JsonElement jsonElement) {
        return jsonElement == null ? null : gsonInstance().fromJson(jsonElement, FolderCanModifyResult.class);
    }
}
