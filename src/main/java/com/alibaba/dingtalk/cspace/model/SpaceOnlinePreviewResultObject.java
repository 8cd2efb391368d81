package com.alibaba.dingtalk.cspace.model;

import com.google.gson.Gson;

/** The server's answer to an online preview: its JSON read into the object. */
public class SpaceOnlinePreviewResultObject {
    /** The preview page of the file. */
    public String url;

    public static SpaceOnlinePreviewResultObject formJsonString(String json) {
        return new Gson().fromJson(json, SpaceOnlinePreviewResultObject.class);
    }
}
