package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** A live going on in a conversation, as its float window records it: its anchor and device, kind and id. */
public class LivePlayObject implements Serializable {
    public long anchor;
    public String did;
    public int type;
    public String uuid;
    public int unifyLiveType;
    public int liveFromType;
}
