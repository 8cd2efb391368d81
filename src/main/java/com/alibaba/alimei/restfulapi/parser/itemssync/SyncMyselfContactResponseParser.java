package com.alibaba.alimei.restfulapi.parser.itemssync;

import com.alibaba.alimei.restfulapi.data.contact.UserSelfContact;
import com.alibaba.alimei.restfulapi.parser.TextHttpResponseParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads the account's own card: the one item of its "myself" folder; null when it has none.
 */
public class SyncMyselfContactResponseParser extends TextHttpResponseParser<UserSelfContact> {

    @Override
    protected UserSelfContact onHandleResponseData(JsonElement jsonElement) {
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        }
        JsonElement folders = jsonElement.getAsJsonObject().get("folders");
        if (folders == null || folders.getAsJsonArray().size() == 0) {
            return null;
        }
        JsonObject folder = folders.getAsJsonArray().get(0).getAsJsonObject();
        JsonElement contacts = folder.get("contacts");
        if (contacts == null || !contacts.isJsonArray()) {
            return null;
        }
        JsonArray array = contacts.getAsJsonArray();
        return array.size() == 0 ? null : gsonInstance().fromJson(array.get(0), UserSelfContact.class);
    }
}
