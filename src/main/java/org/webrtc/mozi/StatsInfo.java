package org.webrtc.mozi;

import org.json.JSONObject;

/** The quality figures of one peer connection, as attributes. */
public class StatsInfo {
    private final JSONObject attrs;

    public StatsInfo(JSONObject attrs) {
        this.attrs = attrs;
    }

    public JSONObject getAttrs() {
        return attrs;
    }
}
