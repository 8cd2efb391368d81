package com.alibaba.doraemon.impl.statistics;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

/**
 * Fetches the one statistics artifact of the process.
 */
public class StatisticsFetcher implements ArtifactFetcher {
    private final StatisticsImpl statistics = new StatisticsImpl();

    public Object getArtifact() {
        return statistics;
    }

    public void init(Context context) {
    }
}
