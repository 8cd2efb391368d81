/*
 * Receives a batch of synced calendar events, converts each non-null one to a CalendarModel
 * through ConvertUtils, and passes the whole list to CalendarInterface.syncEvents in one call. The
 * empty-input exit, each converted model and the sync outcome are recorded through
 * TraceUtils.trace; the callback only logs and reports nothing back to the caller.
 */
package com.alibaba.android.sdk.calendar.impl.sync;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkCalendarModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkSyncEventCallback;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.convert.ConvertUtils;
import com.alibaba.android.sdk.calendar.impl.util.TraceUtils;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.CollectionUtils2;

/**
 * Desc: 本地服务端同步数据事件回调默认实现.
 */
public class DefaultLocalServerSyncEventImpl implements CalsdkSyncEventCallback {
    @Override
    public void onSync(ArrayList<CalsdkCalendarModel> events) {
        // Null or empty input returns before any conversion, so syncEvents is not called for an
        // empty batch.
        if (CollectionUtils2.isEmpty((Collection<?>) events)){
            TraceUtils.trace("[DefaultLocalServerSyncEventImpl] OnSync events isEmpty.");
            return;
        }

        TraceUtils.trace("[DefaultLocalServerSyncEventImpl] OnSync events.size=", String.valueOf(events.size()));
        // Sized to the input, but null entries are skipped, so the list can end up shorter; e.g.
        // three events with one null give two models.
        List<CalendarModel> calendarModels = new ArrayList<CalendarModel>(events.size());
        for (CalsdkCalendarModel event : events) {
            if (event != null) {
                CalendarModel calendarModel = ConvertUtils.convertCalendarModel(event);
                TraceUtils.trace("[DefaultLocalServerSyncEventImpl] OnSync ", calendarModel.toString());
                calendarModels.add(calendarModel);
            }
        }

        // The method does not wait for the outcome; success or failure is only traced, and
        // progress is ignored.
        CalendarInterface.getInstance().syncEvents(calendarModels, new Callback<Void>() {
            @Override
            public void onProgress(Void data, int progress) {
            }

            @Override
            public void onSuccess(Void data) {
                TraceUtils.trace("[DefaultLocalServerSyncEventImpl] OnSync onSuccess.");
            }

            @Override
            public void onException(String code, String reason) {
                TraceUtils.trace("[DefaultLocalServerSyncEventImpl] OnSync onException code=", code, ", reason=", reason);
            }
        });
    }
}
