package com.alibaba.android.avbase.data;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

import java.io.Serializable;

/** The detail of a live stream: its info and its HLS address. */
public class LiveDetailObject implements Serializable {
    public LiveInfoObject liveInfo;
    public String hls;

    /** The live's statistics (viewers, praises). */
    public com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject statistics;
    /** The live is announced and not started yet, or it is over and replays. */
    public boolean isNotice;
    public boolean isReplayLive;
}
