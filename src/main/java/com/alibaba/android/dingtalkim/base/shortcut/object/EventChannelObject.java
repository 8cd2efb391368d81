package com.alibaba.android.dingtalkim.base.shortcut.object;

/** A page's wish to hear of new messages of one filter type (the shortcut page's open tab). */
public class EventChannelObject {
    public int mType;
    public String mAppId;
}
