package com.alibaba.alimei.restfulapi.support;

import com.google.gson.Gson;

/** The mail REST framework's one Gson, shared by its callers. */
public final class GsonTools {

    private static final Gson GSON = new Gson();

    private GsonTools() {
    }

    public static Gson getGsonInstance() {
        return GSON;
    }
}
