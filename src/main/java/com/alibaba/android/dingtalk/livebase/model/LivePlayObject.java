package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** A live going on in a conversation, as its float window records it: its anchor and device, kind and id. */
public class LivePlayObject implements Serializable {
    public long anchor;
    public String did;
    public int type;
    public String uuid;
    public int unifyLiveType;
    public int liveFromType;
    public String title;
    public String coverUrl;
    /** The stream's play urls by clarity, over RTMP and over ARTP. */
    public String liveUrlHigh;
    public String liveUrlNormal;
    public String liveUrlLow;
    public String liveUrlUltraLow;
    public String liveUrlVeryLow;
    public String liveUrlArtpHigh;
    public String liveUrlArtpNormal;
    public String liveUrlArtpLow;
    public String liveUrlArtpUltraLow;
    public String liveUrlArtpVeryLow;
    /** Whether several viewers may link mic with the anchor at once. */
    public boolean multiLinkMic;

    public boolean isMultiLinkMic() {
        return multiLinkMic;
    }

    /** The key of the stream (a new key is a new stream of the same live). */
    public String key;
    /** The RTS url of the highest clarity. */
    public String liveUrlRtsHigh;
    /** The stream's rotation; 0 is upright. */
    public int liveRotation;
    /** Where the live is played from abroad (liveFromType 7). */
    public boolean isLiveAbord() {
        return liveFromType == 7;
    }
}
