package com.alibaba.android.dingtalk.ads.base.models;

/**
 * A splash ad as the ads service delivers it.
 */
public class AdsSplashStyleObject {
    public String splashId;
    public String mediaId;
    public String actUrl;
    public long start;
    public long end;
    public long duration;
    public int type;
    public int priority;
}
