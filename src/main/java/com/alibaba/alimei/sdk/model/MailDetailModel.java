package com.alibaba.alimei.sdk.model;

/** A mail as read in full: its extended header and whether it is confidential. */
public class MailDetailModel {

    public String serverId;
    public MailExtendHeaderModel headerModel;
    public boolean confidential;
    /** The mail's html body, once it is loaded from the server. */
    public String htmlContent;
    public boolean hasMailHtmlBodyLoaded;
    public String subject;
    /** Who sent the mail. */
    public AddressModel from;
    /** Whom the mail was sent to, and who was copied. */
    public java.util.List<AddressModel> to;
    public java.util.List<AddressModel> cc;
    /** The address of the person a chat about this mail is with. */
    public String chatMailReceiver;

    /** A confidential mail may not be forwarded. */
    public boolean isConfientialityMail() {
        return confidential;
    }
}
