package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;
import java.util.List;

/** The buttons a live room adds to its bottom tools. */
public class LiveRoomBottomToolsExtensionObject implements Serializable {
    public List<LiveRoomCustomExtensionItemObject> extensions;
}
