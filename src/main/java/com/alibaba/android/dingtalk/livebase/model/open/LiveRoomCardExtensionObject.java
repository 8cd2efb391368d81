package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;
import java.util.List;

/** The cards floating over a live room; the first one is shown. */
public class LiveRoomCardExtensionObject implements Serializable {
    public List<LiveRoomCustomExtensionItemObject> extensions;
}
