package com.alibaba.android.dingtalkim.channelsource.model;

import java.io.Serializable;

/** The app a channel message comes from. */
public class ChannelAppModel implements Serializable {
}
