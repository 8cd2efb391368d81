package com.alibaba.dingtalk.cspace.model;

import com.google.gson.Gson;

/** The server's answer to an online preview, read from its JSON. */
public class SpaceOnlinePreviewResultObject {

    public static SpaceOnlinePreviewResultObject formJsonString(String json) {
        return new Gson().fromJson(json, SpaceOnlinePreviewResultObject.class);
    }
}
