package com.alibaba.dingtalk.oabase.models;

/** A micro app of the workbench: its name and icon, and the group it is listed in, by order. */
public class MicroAPPObject {
    public long appId;
    /** The app's agent in its org, and the org's corp id. */
    public long agent;
    public String corpId;
    public String name;
    public String icon;
    /** The page the app opens. */
    public String url;
    public String groupKey;
    public String groupName;
    public int order;
    /** The version whose update hint the app shows until it is opened. */
    public String hintVersion;
    /** The app wants the device's location before it opens. */
    public boolean preLocation;
    /** The chat the app sends its notices to. */
    public String conversationId;
}
