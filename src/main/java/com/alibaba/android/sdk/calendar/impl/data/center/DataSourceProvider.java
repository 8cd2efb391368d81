package com.alibaba.android.sdk.calendar.impl.data.center;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker thread the calendar SDK's data work runs on, one task after another.
 */
public final class DataSourceProvider {

    private static final DataSourceProvider INSTANCE = new DataSourceProvider();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "calendar-sdk-data");
        thread.setDaemon(true);
        return thread;
    });

    public static DataSourceProvider getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
