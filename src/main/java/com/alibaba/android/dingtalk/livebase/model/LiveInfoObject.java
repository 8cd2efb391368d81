package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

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
    /** The device the live is pushed from. */
    public String deviceId;
    public int status;
    /** 1 for a landscape live. */
    public int isLandscape;
    public int codeLevel;
    public int recordSeenLevel;
    public boolean enableLinkMic;
    public boolean enableMultiLinkMic;
    /** 2 for a uniform live (one live shared to several chats); how it was started, as the server tells. */
    public int unifyLiveType;
    public int liveFromType;
    public int linkMicType;
    public boolean enableH265;
    /** The chats the live is shared to (a uniform live's own chat first). */
    public List<String> shareToCids;
    public int publicType;
    public List<Long> orgIdList;
    public LiveInteractionSettingObject liveInteractionSetting;
    /** How long the live has gone on already, in ms. */
    public long hasLiveTime;

    public boolean isLandscape() {
        return isLandscape == 1;
    }

    public boolean isUniformLive() {
        return unifyLiveType == 2;
    }
}
