package com.alibaba.android.dingtalkbase.notification;

/**
 * The program's notification channels: messages, muted messages, and the two channels the vendor
 * push (XPN) posts to on ROMs that need them declared.
 */
public enum DtChannel {
    Message("dt_message", "Messages"),
    Mute("dt_mute", "Muted messages"),
    Telephone("dt_telephone", "Calls"),
    XPN_MESSAGE("xpn_message", "Push messages"),
    XPN_NEGATIVE("xpn_negative", "Other push messages");

    private final String id;
    private final String title;

    DtChannel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
