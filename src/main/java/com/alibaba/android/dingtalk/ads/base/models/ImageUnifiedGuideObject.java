package com.alibaba.android.dingtalk.ads.base.models;

import java.util.Map;

/**
 * An image guide ad: its picture, link, version and the time window it shows in.
 */
public class ImageUnifiedGuideObject {
    public Map<String, String> extension;
    public long ver;
    public String actUrl;
    public String mediaId;
    public long startTime;
    public long endTime;
}
