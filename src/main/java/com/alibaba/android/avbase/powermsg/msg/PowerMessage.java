package com.alibaba.android.avbase.powermsg.msg;

/** A message pushed to a live's topic (its uuid): its kind and its body. */
public class PowerMessage implements Comparable<PowerMessage> {
    public String topic;
    public int type;
    public byte[] data;

    /** The message's id on its channel: a repeat of an id is the same message. */
    public String messageId;
    /** Who sent it, the receiver it was sent to, and when (the sender's clock, millis). */
    public String userId;
    public String from;
    public String to;
    public long timestamp;
    /** The tags it was sent to, and whether a receiver must hold them all. */
    public String[] tags;
    public boolean sendFullTags;
    public int bizCode;
    public int qosLevel;
    public boolean needAck;
    public int priority;

    /** Writes the typed fields of a kind of message into data; a plain message's data is its body. */
    public void toData() {
    }

    /** Reads the typed fields of a kind of message from data; a plain message keeps its body as it is. */
    public void fromData() {
    }

    /** Messages go out in the order they were sent. */
    @Override
    public int compareTo(PowerMessage other) {
        return Long.compare(timestamp, other.timestamp);
    }
}
