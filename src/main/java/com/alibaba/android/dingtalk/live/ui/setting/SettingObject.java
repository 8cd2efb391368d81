package com.alibaba.android.dingtalk.live.ui.setting;

import java.io.Serializable;

/** The live's settings handed between the create, settings and anchor screens. */
public class SettingObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean changed;
    public ShareSetting shareSetting;

    public SettingObject() {
    }

    public SettingObject(boolean changed, ShareSetting shareSetting) {
        this.changed = changed;
        this.shareSetting = shareSetting;
    }

    /** Who may pass the live on: outside the group, by the audience; and whether praise is off. */
    public static class ShareSetting implements Serializable {
        private static final long serialVersionUID = 1L;

        public boolean allowOutSideGroupBroadcast;
        public boolean allowAudienceShare;
        public boolean disableThumbup;

        public ShareSetting(boolean allowOutSideGroupBroadcast, boolean allowAudienceShare, boolean disableThumbup) {
            this.allowOutSideGroupBroadcast = allowOutSideGroupBroadcast;
            this.allowAudienceShare = allowAudienceShare;
            this.disableThumbup = disableThumbup;
        }
    }
}
