/*
 * Declares the remote calls for creating, updating and listing calendar events. Listing can be by
 * version, by newest version, or split into non-repeating and repeating events. Further calls edit
 * one occurrence's alerts or exception date, upload report data, check whether an event entry is
 * shown, query free/busy support, and manage folders. Every method returns void and passes its
 * answer to a RequestHandler, typed Void where only success or failure is reported. The V2 block
 * repeats the four list queries with the same request and result types as the earlier list
 * methods. deleteCalendar is marked deprecated.
 */
package com.alibaba.android.calendar.data.idl.service;

import com.alibaba.android.calendar.base.interfaces.data.idl.AlarmModel;
import com.alibaba.android.calendar.base.interfaces.data.idl.ViewFreeBusyParam;
import com.alibaba.android.calendar.base.interfaces.data.idl.ViewFreeBusyResult;
import com.alibaba.android.calendar.data.idl.model.CalendarCreateModel;
import com.alibaba.android.calendar.data.idl.model.CalendarListModel;
import com.alibaba.android.calendar.data.idl.model.CalendarNewestModel;
import com.alibaba.android.calendar.data.idl.model.CalendarReportConfigModel;
import com.alibaba.android.calendar.data.idl.model.CalendarReportDataListModel;
import com.alibaba.android.calendar.data.idl.model.CalendarReqNewestModel;
import com.alibaba.android.calendar.data.idl.model.CalendarReqNonRepeatModel;
import com.alibaba.android.calendar.data.idl.model.CalendarReqRepeatModel;
import com.alibaba.android.calendar.data.idl.model.CalendarReqVersionModel;
import com.alibaba.android.calendar.data.idl.model.CalendarResultModel;
import com.alibaba.android.calendar.data.idl.model.CalendarUpdateModel;
import com.alibaba.android.calendar.data.idl.model.FolderGroupModel;
import com.alibaba.android.calendar.data.idl.model.FolderSettingUpdateModel;
import com.alibaba.android.calendar.data.idl.model.LoadAllFolderParamModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SRemote;

import java.util.List;

/**
 * IDL接口#2(日程相关)
 *
 */
@AppName(value = "DD")
public interface IDLCalendarService extends SRemote {

    /**
     * Create a calendar.
     *
     * @param calendarCreateModel calendarCreateModel
     * @param requestHandler      result of the creation
     */
    void create(CalendarCreateModel calendarCreateModel, RequestHandler<CalendarResultModel> requestHandler);

    /**
     * update a calendar
     *
     * @param requestHandler no return value, means success
     */
    void update(CalendarUpdateModel calendarModel, RequestHandler<Void> requestHandler);

    /**
     * 根据用户的calendar版本查询日程列表
     *
     * @param calendarRequestModel
     * @param requestHandler
     */
    void listCalendarByVersionModel(CalendarReqVersionModel calendarRequestModel, RequestHandler<CalendarListModel> requestHandler);

    /**
     * 根据用户最新的calendar版本查询日程列表
     *
     * @param calendarRequestModel
     * @param requestHandler
     */
    void listCalendarNewestByNewestModel(CalendarReqNewestModel calendarRequestModel, RequestHandler<CalendarNewestModel> requestHandler);

    /**
     * 查询非重复日程列表
     *
     * @param calendarRequestModel
     * @param requestHandler
     */
    void listNonRepeatCalendarByNonRepeatModel(CalendarReqNonRepeatModel calendarRequestModel, RequestHandler<CalendarListModel> requestHandler);

    /**
     * 查询重复日程列表
     *
     * @param calendarRequestModel
     * @param requestHandler
     */
    void listRepeatCalendarByRepeatModel(CalendarReqRepeatModel calendarRequestModel, RequestHandler<CalendarListModel> requestHandler);


    /**
     * 修改某次日程提醒
     *
     * @param calendarId
     * @param recurrenceId
     * @param calendarAlertModels
     * @param requestHandler
     */
    void updateAlert(Long calendarId, Long recurrenceId, List<AlarmModel> calendarAlertModels, RequestHandler<Void> requestHandler);

    /**
     * 修改一次重复日程的某次" exception date"
     *
     * @param uuid
     * @param fromDate
     * @param toDate
     * @param requestHandler
     */
    void updateExceptionDate(Long uuid, Long fromDate, Long toDate, RequestHandler<Void> requestHandler);

    /**
     * ------------------------------------ V2 interfaces ------------------------------------
     */

    void listCalendarV2(CalendarReqVersionModel requestModel, RequestHandler<CalendarListModel> requestHandler);

    /**
     * Uses the same CalendarReqNewestModel request and CalendarNewestModel result as
     * listCalendarNewestByNewestModel, so callers can switch between the two without changing
     * models.
     */
    void listCalendarNewestV2(CalendarReqNewestModel requestModel, RequestHandler<CalendarNewestModel> newestRequestHandler);

    /**
     * Same CalendarReqNonRepeatModel request and CalendarListModel result as
     * listNonRepeatCalendarByNonRepeatModel; only non-repeating events are asked for.
     */
    void listNonRepeatCalendarV2(CalendarReqNonRepeatModel nonRepeatRequestModel, RequestHandler<CalendarListModel> requestHandler);

    /**
     * Same CalendarReqRepeatModel request and CalendarListModel result as
     * listRepeatCalendarByRepeatModel; only repeating events are asked for.
     */
    void listRepeatCalendarV2(CalendarReqRepeatModel repeatRequestModel, RequestHandler<CalendarListModel> requestHandler);

    /**
     * 批量上传日程报表信息
     *
     * @param reportDataModels
     * @param requestHandler
     */
    void uploadReportData(List<CalendarReportDataListModel> reportDataModels, RequestHandler<Void> requestHandler);

    /**
     * Takes only the handler, with no request model; the server's report configuration arrives as
     * a CalendarReportConfigModel.
     */
    void getReportConfig(RequestHandler<CalendarReportConfigModel> requestHandler);

    /**
     * 是否显示日程入口
     *
     * @param calendarId
     * @param requestHandler
     */
    void showCalendarEntry(Long calendarId, RequestHandler<Boolean> requestHandler);

    /**
     * Sends a ViewFreeBusyParam and gets back a ViewFreeBusyResult through the handler; nothing is
     * returned directly.
     */
    void supportViewFreeBusy(ViewFreeBusyParam viewFreeBusyParam, RequestHandler<ViewFreeBusyResult> requestHandler);

    /**
     * ------------------------------------ Folder calendar API ------------------------------------
     */

    /**
     * 获取全部文件夹列表
     */
    void listAllFolders(LoadAllFolderParamModel model, RequestHandler<List<FolderGroupModel>> requestHandler);

    /**
     * 获取我的文件夹列表
     */
    void listMyFolders(RequestHandler<List<FolderGroupModel>> requestHandler);

    /**
     * 更新文件夹设置
     *
     * @param settings setting model of folders
     * @param requestHandler no return value
     */
    void updateFolderSetting(List<FolderSettingUpdateModel> settings, RequestHandler<Void> requestHandler);

    /**
     * 根据日程id删除日程
     *
     * @param uuid
     * @param requestHandler
     */
    @Deprecated
    void deleteCalendar(Long uuid, RequestHandler<Void> requestHandler);
}
