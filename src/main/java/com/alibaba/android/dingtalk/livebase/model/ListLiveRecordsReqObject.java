package com.alibaba.android.dingtalk.livebase.model;

/** Asks for a page of a conversation's recorded lives. */
public class ListLiveRecordsReqObject {
    public String cid;
    public String openId;
    public int index;
    public int count;
}
