package com.alibaba.android.user.model;

/** A channel's install or activation info the client reports. */
public class ChannelInfoObject {
}
