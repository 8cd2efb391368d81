package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.data.calendar.Calendar;
import com.alibaba.alimei.restfulapi.response.data.CalendarParseICSResult;
import com.alibaba.alimei.restfulapi.response.data.FolderCanModifyResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncCalendarResult;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.CalendarsUpdateResult;

import java.util.List;

/**
 * An account's calendar on the mail server: its items, shared calendars, answers to invitations
 * and ICS texts.
 */
public interface RpcCalendarService {

    RpcServiceTicket syncUpdateCalendar(List<Calendar> calendars, RpcCallback<CalendarsUpdateResult> callback);

    RpcServiceTicket syncCalendar(String syncKey, RpcCallback<SyncCalendarResult> callback);

    RpcServiceTicket syncSharedCalendar(String syncKey, String folderId, String bosAcl, RpcCallback<SyncCalendarResult> callback);

    RpcServiceTicket folderCanModify(List<String> folderIds, RpcCallback<FolderCanModifyResult> callback);

    RpcServiceTicket uploadCalendarStatus(String mailId, String itemId, int status, RpcCallback<SyncCalendarResult> callback);

    RpcServiceTicket parseICSContent(String text, RpcCallback<CalendarParseICSResult> callback);
}
