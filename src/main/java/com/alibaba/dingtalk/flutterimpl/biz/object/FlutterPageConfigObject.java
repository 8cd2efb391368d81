package com.alibaba.dingtalk.flutterimpl.biz.object;

import org.json.JSONObject;

/**
 * One Flutter page's config, as the global config sent from Flutter gives it by page name.
 */
public final class FlutterPageConfigObject {
    private final JSONObject config;

    private FlutterPageConfigObject(JSONObject config) {
        this.config = config;
    }

    /** The page's config; none for a page whose config is no JSON object. */
    public static FlutterPageConfigObject fromJSONObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new FlutterPageConfigObject(json);
    }
}
