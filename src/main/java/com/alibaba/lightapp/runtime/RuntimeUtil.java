package com.alibaba.lightapp.runtime;

import com.google.gson.Gson;

/**
 * Helpers of the web runtime.
 */
public class RuntimeUtil {
    private static final Gson GSON = new Gson();

    /** The object as JSON text, or null for null. */
    public static String toJsonString(Object obj) {
        return obj == null ? null : GSON.toJson(obj);
    }
}
