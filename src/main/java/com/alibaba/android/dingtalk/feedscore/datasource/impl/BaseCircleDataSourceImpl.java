package com.alibaba.android.dingtalk.feedscore.datasource.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The circle's data sources do their database work here, one job after another. */
public class BaseCircleDataSourceImpl {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void startWork(Runnable work) {
        WORKER.execute(work);
    }
}
