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
}
