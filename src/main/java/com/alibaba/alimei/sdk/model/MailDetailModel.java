package com.alibaba.alimei.sdk.model;

/** A mail as read in full: its extended header and whether it is confidential. */
public class MailDetailModel {

    public String serverId;
    public MailExtendHeaderModel headerModel;
    public boolean confidential;

    /** A confidential mail may not be forwarded. */
    public boolean isConfientialityMail() {
        return confidential;
    }
}
