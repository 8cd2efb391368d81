package com.alibaba.android.avbase.powermsg.core.model;

/** The channel's answer to a message that asked for one: its header names the message answered. */
public class Ack extends BaseMessage {
}
