package com.alibaba.alimei.restfulapi.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads the answer of an items sync or update: {"folders": [{"folderType", "syncKey", and the
 * folder's items under their kind}]}. The result is read from the first folder of the answer.
 */
public abstract class ItemsFolderParser<T> extends TextHttpResponseParser<T> {

    private final Class<T> resultClass;

    protected ItemsFolderParser(Class<T> resultClass) {
        this.resultClass = resultClass;
    }

    @Override
    protected T onHandleResponseData(JsonElement jsonElement) {
        JsonObject folder = firstFolder(jsonElement);
        return folder == null ? null : gsonInstance().fromJson(folder, resultClass);
    }

    /** The first folder of the answer, or null when it holds none. */
    protected static JsonObject firstFolder(JsonElement jsonElement) {
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        }
        JsonElement folders = jsonElement.getAsJsonObject().get("folders");
        if (folders == null || !folders.isJsonArray()) {
            return null;
        }
        JsonArray array = folders.getAsJsonArray();
        return array.size() == 0 ? null : array.get(0).getAsJsonObject();
    }
}
