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
}
