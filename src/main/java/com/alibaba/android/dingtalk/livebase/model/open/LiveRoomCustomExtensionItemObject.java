package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;

/** One custom extension of a live room: its icon, title, text, count and the link it opens. */
public class LiveRoomCustomExtensionItemObject implements Serializable {
    public String bizType;
    public String title;
    public String content;
    public String iconMediaId;
    public String jumpUrl;
    public Integer numberInteger;
}
