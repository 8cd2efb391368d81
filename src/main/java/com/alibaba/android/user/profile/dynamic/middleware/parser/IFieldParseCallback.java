package com.alibaba.android.user.profile.dynamic.middleware.parser;

import java.util.Map;

/** Result of parsing a dynamic field: its values, or which parser failed and why. */
public interface IFieldParseCallback {
    void onSuccess(Map<String, String> result);

    void onException(String parser, String reason);
}
