package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;

/** The extension shown in place of the anchor's name and avatar. */
public class LiveRoomAnchorViewExtensionObject implements Serializable {
    public LiveRoomCustomExtensionItemObject extension;
    /** Whether the anchor relation (follow) button shows. */
    public boolean enableAnchorRelation;
}
