package com.alibaba.android.avbase.powermsg.msg;

/** A message pushed to a live's topic (its uuid): its kind and its body. */
public class PowerMessage {
    public String topic;
    public int type;
    public byte[] data;
}
