package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoConfigModel;

import java.util.Map;

/** What a session knows of its conference: ids, kind, business type and conference-wide flags. */
public class ConfInfo {
    /** Whether others may still join. */
    public enum LockStatus {
        LOCK, UNLOCK
    }

    /** Biz type of a one-to-one talk (see SingleTalkDelegate). */
    public static final String BIZ_SINGLE_TALK = "single_talk";
    /** Biz type of a conference too big to mix every member's stream. */
    public static final String BIZ_HUGE_CONF = "huge_conf";

    public String confId;
    public ConfType confType = ConfType.VideoConf;
    public String bizType;
    /** The business's own detail of its kind of meeting; no file in the build sets one. */
    public String bizDetail;
    public String title;
    public Map<String, String> extInfo;
    /** The ext info of the invite that brought an incoming conference. */
    public Map<String, String> incomingExtInfo;
    /** Bit 0 set: the conference mutes every mic but the host's. */
    public int mediaFlag;
    public long mediaFlagModifyTime;
    public String rtcMode;
    public long startTime;
    public String liveUuid;
    public String inputStreamUrl;
    public long lastModifyTime;
    public LockStatus lockStatus;
    public String cid;
    /** The conference's settings as the server sent them. */
    public MoziConfInfoConfigModel infoConfig;
    /** The caller asked that a phone call cut in on the conference hangs it up. */
    public boolean hangupOnPstnInterrupt;

    public ConfInfo() {
    }

    public ConfInfo(ConfType confType) {
        this(confType, null);
    }

    public ConfInfo(ConfType confType, String bizType) {
        this.confType = confType;
        this.bizType = bizType;
    }

    public boolean isHugeConf() {
        return BIZ_HUGE_CONF.equals(bizType);
    }

    /** A group video conference. */
    public boolean isVideoConf() {
        return "video_conf".equals(bizType);
    }

    /** A group conference may grow into a large one; a huge one is large from the start. */
    public boolean isLargeConfCandidate() {
        return isVideoConf();
    }

    /** A one-to-one talk: a video one (single talk) or a voice one ("audio_talk", see AudioTalkDelegate). */
    public boolean isOneToOne() {
        return BIZ_SINGLE_TALK.equals(bizType) || "audio_talk".equals(bizType);
    }

    /** Mics are managed once the conference-wide mute bit is set. */
    public boolean isMicManaged() {
        return (mediaFlag & 1) != 0;
    }

    public boolean isHangupOnPstnInterrupt() {
        return hangupOnPstnInterrupt;
    }

    /** Only a video conference opens cameras. */
    public boolean isCameraEnabled() {
        return confType == ConfType.VideoConf;
    }

    /** An audio call starts on the earpiece, a video conference on the speaker. */
    public boolean useReceiver() {
        return confType == ConfType.AudioConf;
    }

    /** A group video conference has a result page when it ends; a call has none. */
    public boolean shouldShowConfResult() {
        return isVideoConf();
    }
}
