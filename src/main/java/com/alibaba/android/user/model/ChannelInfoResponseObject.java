package com.alibaba.android.user.model;

/** The server's answer to a channel report. */
public class ChannelInfoResponseObject {
}
