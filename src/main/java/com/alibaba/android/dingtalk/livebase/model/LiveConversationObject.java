package com.alibaba.android.dingtalk.livebase.model;

/** A group of the person's where lives are held, as the module gives it to others. */
public class LiveConversationObject {
    public String cid;
    public String title;
    public String icon;
}
