/*
 * Declares one remote call that submits calendar models for a server-side check.
 */
package com.alibaba.android.calendar.data.idl.service;

import com.alibaba.android.calendar.data.idl.model.SafeCalendarModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SRemote;

import java.util.List;

/**
 * 安全检测接口
 *
 */
@AppName(value = "DD")
public interface SafeIService extends SRemote {

    /**
     * The handler is typed Void, so the caller learns only whether the check call succeeded or
     * failed, with no per-item result.
     */
    void checkCalendar(List<SafeCalendarModel> safeCalendars, RequestHandler<Void> requestHandler);
}
