package com.alibaba.android.dingtalk.live.rpc.model;

/** The size of a link-mic guest's video, by which the anchor's small window keeps its aspect. */
public class LinkMicExtensionObject {
    public int width;
    public int height;
}
