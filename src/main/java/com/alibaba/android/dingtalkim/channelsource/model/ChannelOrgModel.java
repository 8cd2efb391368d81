package com.alibaba.android.dingtalkim.channelsource.model;

import java.io.Serializable;

/** An org the person is a channel contact of, known by its id. */
public class ChannelOrgModel implements Serializable {
    public long orgId;
    /** The key the org's channel data is kept under. */
    public String key;
}
