package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** A live stream: the conversation it is in, its kind, title, id and where it plays. */
public class LiveInfoObject implements Serializable {
    public String cid;
    public int liveType;
    public String title;
    public String liveUuid;
    public String playUrl;
    public String conferenceId;
    public String mcsConfig;
    public String token;
}
