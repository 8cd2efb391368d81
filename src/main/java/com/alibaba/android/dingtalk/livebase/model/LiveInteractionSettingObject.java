package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** How the audience may interact with a live: comments, the group message sync, the watermark, link-mic. */
public class LiveInteractionSettingObject implements Serializable {
    public boolean disableComment;
    public boolean disableSyncGroupMsg;
    public boolean enableWaterMask;
    public boolean allowAudienceLinkMic;
    public boolean disableThumbup;

    /** Comments on and synced to the group, no watermark, no audience link-mic. */
    public static LiveInteractionSettingObject createDefaultSetting() {
        return new LiveInteractionSettingObject();
    }
}
