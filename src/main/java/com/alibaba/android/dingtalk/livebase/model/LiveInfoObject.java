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
    /** A record's: when the live started and how long it went on (ms), its views and praises. */
    public long datetime;
    public long duration;
    public long uv;
    public long praiseCount;
    /** A record's generation status ("1" while it is made), where the person stopped watching (ms), the anchor's device. */
    public String liveRecordStatus;
    public long watchProgressMs;
    public String anchorDevice;
    /** What the anchor's device reported of the record's times (1 or 2: they may be off). */
    public List<Integer> anchorReportStatusList;
    public com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject roomCustomExtension;

    public boolean isLandscape() {
        return isLandscape == 1;
    }

    public boolean isUniformLive() {
        return unifyLiveType == 2;
    }

    /** Whether viewers may share the live (IntBoolValue). */
    public int viewerShareType;
    /** The urls of the live by resolution. */
    public ResolutionUrlObject resolutionUrlObject;

    /** Of a public live: its views, anchor's name, large and blurred covers, record size, whether this viewer watched it,
     *  whether it is played abroad, its urls, whether it is shared beyond its chats, how it may be downloaded, and its
     *  scene's extension. */
    public int pv;
    public String anchorNickname;
    public String largeCoverUrl;
    public String coverBlurUrl;
    public long recordSize;
    public boolean hasWatched;
    public int isLiveAbord;
    public List<String> liveUrlList;
    public boolean isSuperShare;
    public int downloadType;
    public java.util.Map<String, String> bizSceneExtension;
}
