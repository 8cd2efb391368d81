package com.alibaba.android.mozisdk.conf.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** What a local stream publishes. */
public class PublishConfig {
    /** The video of a screen-cast stream; null when not configured. */
    public VideoConfig screencast;
    /** The audio of the published streams; null when not configured. */
    public AudioConfig audio;

    /** The config a server message carries, its fields by name; null for none. */
    public static PublishConfig resolve(JSONObject json) {
        return json == null ? null : JSON.toJavaObject(json, PublishConfig.class);
    }
}
