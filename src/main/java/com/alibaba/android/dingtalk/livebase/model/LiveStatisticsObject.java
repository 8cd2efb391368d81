package com.alibaba.android.dingtalk.livebase.model;

import com.alibaba.android.dingtalk.live.idl.models.LiveStatistics;

import java.io.Serializable;

/** The statistics of one live (viewers, views, praises); handed to the data page in an intent. */
public class LiveStatisticsObject implements Serializable {
    public int uv;
    public int pv;
    public int praiseCount;

    /** The server's statistics model carries no fields here, so it gives zeros; null gives null. */
    public static LiveStatisticsObject fromIdl(LiveStatistics model) {
        if (model == null) {
            return null;
        }
        return new LiveStatisticsObject();
    }

    /** Viewers online now. */
    public long onlineCount;
}
