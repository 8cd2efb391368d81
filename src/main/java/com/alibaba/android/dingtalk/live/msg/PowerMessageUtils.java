package com.alibaba.android.dingtalk.live.msg;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the live's pushed messages. */
public final class PowerMessageUtils {
    private PowerMessageUtils() {
    }

    /** The kind a live system message names ("liveVideoStreamBreak", "endLiveVideo", ...), or null when it can't be read. */
    public static String parseLiveSystemMessageType(String body) {
        try {
            return new JSONObject(body).optString("type", null);
        } catch (JSONException e) {
            return null;
        }
    }
    private static final java.util.Set<String> TOPICS = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    /** Subscribes to the power messages of a topic (a live's uuid) of the business type. */
    public static void subscribe(android.content.Context context, int bizType, String topic, com.alibaba.wukong.Callback<Void> callback) {
        if (topic != null) {
            TOPICS.add(bizType + ":" + topic);
        }
    }

    public static void unsubscribe(android.content.Context context, int bizType, String topic, com.alibaba.wukong.Callback<Void> callback) {
        TOPICS.remove(bizType + ":" + topic);
    }
}
