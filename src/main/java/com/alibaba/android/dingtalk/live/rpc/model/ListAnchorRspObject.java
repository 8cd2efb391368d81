package com.alibaba.android.dingtalk.live.rpc.model;

import java.util.List;

/** A page of a group's anchors; isEnd when no page follows. */
public class ListAnchorRspObject {
    public List<AnchorObject> anchors;
    public boolean isEnd;
}
