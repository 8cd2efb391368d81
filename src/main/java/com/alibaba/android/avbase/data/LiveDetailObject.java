package com.alibaba.android.avbase.data;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

import java.io.Serializable;

/** The detail of a live stream: its info and its HLS address. */
public class LiveDetailObject implements Serializable {
    public LiveInfoObject liveInfo;
    public String hls;

    /** The live's statistics (viewers, praises). */
    public com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject statistics;

    /** The detail's extensions (the live's punch, say), by their type. */
    public final java.util.Map<Class<?>, Object> ext = new java.util.HashMap<>();

    public <T> T getExt(Class<T> type) {
        Object value = ext.get(type);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The live is announced and not started yet, or it is over and replays. */
    public boolean isNotice;
    public boolean isReplayLive;
}
