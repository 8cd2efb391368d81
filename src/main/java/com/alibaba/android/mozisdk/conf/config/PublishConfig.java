package com.alibaba.android.mozisdk.conf.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** What a local stream publishes. */
public class PublishConfig {
    /** The video of a screen-cast stream; null when not configured. */
    public VideoConfig screencast;
    /** The audio of the published streams; null when not configured. */
    public AudioConfig audio;
    /** The video of the camera stream; null when not configured. */
    public VideoConfig camera;

    /** The config a publisher starts from: each stream's settings present, none set (the engine's own). */
    public static PublishConfig createDefault() {
        PublishConfig config = new PublishConfig();
        config.camera = new VideoConfig();
        config.screencast = new VideoConfig();
        config.audio = new AudioConfig();
        return config;
    }

    /** Takes into the target each stream's settings that the other config carries. */
    public static void merge(PublishConfig target, PublishConfig other) {
        if (target == null || other == null) {
            return;
        }
        if (other.camera != null) {
            target.camera = other.camera;
        }
        if (other.screencast != null) {
            target.screencast = other.screencast;
        }
        if (other.audio != null) {
            target.audio = other.audio;
        }
    }

    /** The config a server message carries, its fields by name; null for none. */
    public static PublishConfig resolve(JSONObject json) {
        return json == null ? null : JSON.toJavaObject(json, PublishConfig.class);
    }
}
