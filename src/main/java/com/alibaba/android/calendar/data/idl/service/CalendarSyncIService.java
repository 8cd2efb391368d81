package com.alibaba.android.calendar.data.idl.service;

import com.alibaba.android.calendar.base.model.idl.CalendarUniqueKeyModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventSyncRequestModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventSyncResponseModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SRemote;

/**
 * idl服务于server的数据同步接口
 *
 */
@AppName(value = "DD")
public interface CalendarSyncIService extends SRemote {

    /**
     * 同步某个日程
     *
     * @param calendarUniqueKeyModel
     * @param requestHandler
     */
    void syncUniqueEvent(CalendarUniqueKeyModel calendarUniqueKeyModel, RequestHandler<Void> requestHandler);

    /** Sends the events changed on the device and what was done to them; answers what the server keeps. */
    void syncEvent(EventSyncRequestModel request, RequestHandler<EventSyncResponseModel> requestHandler);
}
