package com.alibaba.android.dingtalk.livebase.model;

/** A group with a live going on: the group's chat and the live. */
public class LiveSession {
    public String cid;
    public String liveUuid;
    public String title;

    public LiveSession(String cid, String liveUuid, String title) {
        this.cid = cid;
        this.liveUuid = liveUuid;
        this.title = title;
    }
}
