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
    public String mcsToken;
    public long anchorId;
    public String nick;
    public String publicLandingUrl;
    public String coverUrl;
    public String inputStreamUrl;
    public int status;
    /** 1 for a landscape live. */
    public int isLandscape;
    public int codeLevel;
    public int recordSeenLevel;
    public boolean enableLinkMic;
    public boolean enableMultiLinkMic;
    public boolean isUniformLive;
    /** How long the live has gone on already, in ms. */
    public long hasLiveTime;

    public boolean isLandscape() {
        return isLandscape == 1;
    }

    public boolean isUniformLive() {
        return isUniformLive;
    }
}
