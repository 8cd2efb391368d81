package com.alibaba.alimei.sdk.model;

/** A folder of a mail account: its id and its kind (the inbox, the sent folder, or another). */
public class FolderModel {

    public static final int TYPE_OTHER = 0;
    public static final int TYPE_INBOX = 1;
    public static final int TYPE_SENT = 2;

    public long id;
    public int type;

    public long getId() {
        return id;
    }

    public boolean isInboxFolder() {
        return type == TYPE_INBOX;
    }

    public boolean isSendFolder() {
        return type == TYPE_SENT;
    }
}
