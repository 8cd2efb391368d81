package com.alibaba.android.dingtalkim.base.model;

/**
 * A message to forward from one conversation to another, with the menu seed of the screen asking.
 */
public class MessageForwardObject {
    public String fromCid;
    public String toCid;
    public long messageId;
    public long menuSeed;

    public MessageForwardObject(String fromCid, String toCid, long messageId, long menuSeed) {
        this.fromCid = fromCid;
        this.toCid = toCid;
        this.messageId = messageId;
        this.menuSeed = menuSeed;
    }

    /** A space file to send on to a conversation, under the organisation, with its picture's orientation. */
    public long orgId;
    public com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo space;
    public int orientation;
    /** The kind of content forwarded ("rich_text_pic": a rich text's picture) and its media. */
    public String bizType;
    public String mediaId;

    public MessageForwardObject(String toCid, long orgId, com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo space, int orientation) {
        this.toCid = toCid;
        this.orgId = orgId;
        this.space = space;
        this.orientation = orientation;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
