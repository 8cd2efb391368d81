package com.alibaba.android.dingtalk.livebase.model;

/** Asks for the viewers of a live of the given anchor. */
public class ListLiveViewersReqObject {
    public long anchorId;
}
