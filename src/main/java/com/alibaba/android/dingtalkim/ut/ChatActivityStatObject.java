package com.alibaba.android.dingtalkim.ut;

import java.io.Serializable;

/**
 * The times of opening a chat, handed to the chat screen for its load statistics.
 */
public class ChatActivityStatObject implements Serializable {
    /** When the chat list asked for the chat screen (ms). */
    public long startNavToChatActivity;
}
