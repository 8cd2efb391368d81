package com.alibaba.android.dingtalk.livebase.model;

/** A page of a live's viewers. */
public class ListLiveViewersRspObject {
}
