package com.alibaba.android.user.profile.dynamic.middleware.parser;

import org.json.JSONObject;

/**
 * Parses one dynamic field of a profile (its JSON) into flat key/value pairs for the callback.
 */
public interface IDynamicFieldParser {
    void parse(JSONObject fieldJsonObject, IFieldParseCallback callback);
}
