package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;

/** A live room's custom extensions: anchor view, bottom tools and card. */
public class LiveRoomCustomExtensionObject implements Serializable {
    public LiveRoomAnchorViewExtensionObject anchorViewExtension;
    public LiveRoomBottomToolsExtensionObject bottomToolsExtension;
    public LiveRoomCardExtensionObject cardExtension;
}
