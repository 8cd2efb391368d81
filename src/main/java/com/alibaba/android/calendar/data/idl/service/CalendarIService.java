/*
 * Declares the remote calls the client can make for actions on a single calendar event and its
 * settings. The calls cover moving an event's time, answering an invitation, deleting one's own
 * copy, cancelling, snoozing a reminder and dismissing its notification. They also cover reading
 * settings, stopping sharing with given users, check-in codes and check-in config, the share-risk
 * reminder and leaving a folder. Each method returns void and takes its request model plus a
 * RequestHandler typed with the result. The answer therefore comes back through that handler, not
 * as a return value. Calls whose handler is typed Void report only success or failure. Time,
 * delete and cancel calls hand back a CalendarUniqueKeyModel identifying the event.
 */
package com.alibaba.android.calendar.data.idl.service;

import com.alibaba.android.calendar.base.model.idl.CalendarCancelModel;
import com.alibaba.android.calendar.base.model.idl.CalendarDeleteModel;
import com.alibaba.android.calendar.base.model.idl.CalendarResponseActionModel;
import com.alibaba.android.calendar.base.model.idl.CalendarUniqueKeyModel;
import com.alibaba.android.calendar.base.model.idl.CalendarUpdateTimeModel;
import com.alibaba.android.calendar.data.idl.model.CalendarCheckInCodeModel;
import com.alibaba.android.calendar.data.idl.model.CalendarCheckInConfigUpdateModel;
import com.alibaba.android.calendar.data.idl.model.CalendarCheckInResultModel;
import com.alibaba.android.calendar.data.idl.model.CalendarDisappearModel;
import com.alibaba.android.calendar.data.idl.model.CalendarRemindLaterModel;
import com.alibaba.android.calendar.data.idl.model.CalendarSettingModel;
import com.alibaba.android.calendar.data.idl.model.CalendarSettingRequestModel;
import com.alibaba.android.calendar.data.idl.model.CalendarShareRiskRemindModel;
import com.alibaba.android.calendar.data.idl.model.GetCheckInCodeRequest;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SRemote;

import java.util.List;

/**
 * Calendar 服务接口
 *
 */
@AppName(value = "DD")
public interface CalendarIService extends SRemote {

    /**
     * 更新日程时间
     *
     * @param calendarUpdateModel
     * @param requestHandler
     */
    void updateTime(CalendarUpdateTimeModel calendarUpdateModel, RequestHandler<CalendarUniqueKeyModel> requestHandler);

    /**
     * 响应日程
     *
     * @param calendarResponseActionModel
     * @param requestHandler
     */
    void responseCalendar(CalendarResponseActionModel calendarResponseActionModel, RequestHandler<Void> requestHandler);

    /**
     * 删除自己的日程
     *
     * @param calendarDeleteModel
     * @param requestHandler
     */
    void deleteSelf(CalendarDeleteModel calendarDeleteModel, RequestHandler<CalendarUniqueKeyModel> requestHandler);

    /**
     * 取消日程
     *
     * @param calendarCancelModel
     * @param requestHandler
     */
    void cancel(CalendarCancelModel calendarCancelModel, RequestHandler<CalendarUniqueKeyModel> requestHandler);

    /**
     * 稍后提醒
     *
     * @param calendarRemindLaterModel
     * @param requestHandler
     */
    void remindLater(CalendarRemindLaterModel calendarRemindLaterModel, RequestHandler<Void> requestHandler);

    /**
     * 通知消失
     *
     * @param calendarDisappearModel
     * @param requestHandler
     */
    void disappearNotification(CalendarDisappearModel calendarDisappearModel, RequestHandler<Void> requestHandler);

    /**
     * 获取日程配置
     *
     * @param requestModel
     * @param requestHandler
     */
    void getCalendarSettings(CalendarSettingRequestModel requestModel, RequestHandler<List<CalendarSettingModel>> requestHandler);

    /**
     * 取消日程分享给使用者列表
     *
     * @param userIds
     * @param requestHandler
     */
    void stopCalendarShareToUsers(List<Long> userIds, RequestHandler<Void> requestHandler);

    /**
     * 获取签到码
     *
     * @param request
     * @param requestHandler
     */
    void getCheckInCode(GetCheckInCodeRequest request, RequestHandler<CalendarCheckInCodeModel> requestHandler);

    /**
     * 签到
     *
     * @param checkInCode
     * @param requestHandler
     */
    void checkIn(String checkInCode, RequestHandler<CalendarCheckInResultModel> requestHandler);

    /**
     * 更新签到配置
     *
     * @param checkInConfig
     * @param requestHandler
     */
    void updateCheckInConfig(CalendarCheckInConfigUpdateModel checkInConfig, RequestHandler<Void> requestHandler);

    /**
     * Takes no request model, so the server decides what to answer from the call alone; the
     * outcome is delivered to the handler as a CalendarShareRiskRemindModel.
     */
    void getCalendarShareRiskRemind(RequestHandler<CalendarShareRiskRemindModel> requestHandler);

    /**
     * 取消订阅该文件夹
     *
     * @param groupId
     * @param requestHandler
     */
    void unsubscribeFolder(String groupId, RequestHandler<Void> requestHandler);
}
