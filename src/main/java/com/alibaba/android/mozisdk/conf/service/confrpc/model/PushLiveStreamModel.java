/*
 * Serializable holder of a conference ID, an RTMP URL and a stream ID.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc.model;

import java.io.Serializable;

public class PushLiveStreamModel implements Serializable {
    public String conferenceId;
    public String rtmpUrl;
    public String streamId;
}
