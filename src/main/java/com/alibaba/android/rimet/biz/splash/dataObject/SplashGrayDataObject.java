package com.alibaba.android.rimet.biz.splash.dataObject;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;

import org.json.JSONObject;

/**
 * A splash of the gray-release config, with the version of the config it came in.
 */
public class SplashGrayDataObject extends SplashDataObject {
    public long version;
    /** 1 for the public boot screen, 0 for an exclusive or self-operated one. */
    public int sourceType;
    /** The devices it is for: "android" for phones, "apad" for pads. */
    public String platform;
    /** The most a pushed splash waits, at random, before its download starts. */
    public int randomDelay;

    /** Reads one splash of the config's payload, stored under splashKey; a json that does not parse leaves the fields empty. */
    public SplashGrayDataObject(String json, int sourceType, long version, String splashKey) {
        this.version = version;
        this.sourceType = sourceType;
        JSONObject o;
        try {
            o = new JSONObject(json);
        } catch (Exception e) {
            o = new JSONObject();
        }
        splashId = o.optString("splashId", splashKey);
        type = o.optInt("type");
        layoutType = o.optInt("layoutType");
        mediaId = o.optString("mediaId", null);
        mediaMd5 = o.optString("mediaMd5", null);
        jumpUrl = o.optString("jumpUrl", null);
        priority = o.optInt("priority");
        startTime = o.optLong("startTime");
        endTime = o.optLong("endTime");
        startLoadTime = o.optLong("startLoadTime");
        duration = o.optLong("duration");
        orgId = o.optLong("orgId");
        silenceTime = o.optLong("silenceTime");
        appVersion = o.optString("version", null);
        bizData = o.optString("bizData", null);
        bizType = o.optString("bizType", null);
        extension = o.optString("extension", null);
        textColor = o.optString("textColor", null);
        platform = o.optString("platform", null);
        randomDelay = o.optInt("randomDelay");
    }
}
