package com.alibaba.android.sdk.calendar.impl.data.center;

import com.alibaba.android.calendar.base.model.idl.CalendarUniqueKeyModel;
import com.alibaba.android.calendar.data.idl.service.CalendarSyncIService;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventSyncRequestModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventSyncResponseModel;
import com.alibaba.wukong.Callback;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CalendarDataCenter;
import unnamed.CalendarDataCenter$13;
import unnamed.CallbackUtils;
import unnamed.ServiceLocator3;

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

    /** Sends the device's event changes to the server; the callback hears its answer. */
    public void syncEvent(final EventSyncRequestModel request, final Callback<EventSyncResponseModel> callback) {
        execute(() -> ServiceLocator3.getService(CalendarSyncIService.class).syncEvent(request, new RequestHandler<EventSyncResponseModel>() {
            @Override
            public void onSuccess(EventSyncResponseModel result) {
                CallbackUtils.onSuccess(callback, result);
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                CallbackUtils.onException(callback, error == null ? "" : error.code, error == null ? "" : error.reason);
            }
        }));
    }
}
