package com.alibaba.android.sdk.calendar.impl.data.center;

import com.alibaba.android.calendar.base.model.idl.CalendarUniqueKeyModel;
import com.alibaba.wukong.Callback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CalendarDataCenter;
import unnamed.CalendarDataCenter$13;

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

    /** Asks the server to sync the event of the key down again; the callback hears how it went. */
    public void syncUniqueEvents(CalendarUniqueKeyModel uniqueKey, Callback<Void> callback) {
        execute(new CalendarDataCenter$13(CalendarDataCenter.getInstance(), uniqueKey, callback));
    }
}
