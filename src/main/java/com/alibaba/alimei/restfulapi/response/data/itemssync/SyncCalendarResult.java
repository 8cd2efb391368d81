package com.alibaba.alimei.restfulapi.response.data.itemssync;

import com.alibaba.alimei.restfulapi.data.calendar.Calendar;

import java.util.List;

/**
 * An items sync's answer for the account's calendar items: the folder's new sync key and its items; none
 * when the client's sync key is already the newest.
 */
public class SyncCalendarResult {

    public String syncKey;
    public List<Calendar> calendars;
}
