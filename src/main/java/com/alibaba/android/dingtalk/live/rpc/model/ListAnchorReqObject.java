package com.alibaba.android.dingtalk.live.rpc.model;

/** Asks for a page of a group's anchors. */
public class ListAnchorReqObject {
    public String cid;
    public int index;
    public int count;
}
