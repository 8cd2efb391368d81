package com.alibaba.alimei.restfulapi.response.data.itemsupdate;

import com.alibaba.alimei.restfulapi.data.calendar.Calendar;

import java.util.List;

/**
 * An items update's answer for calendar items: the folder's new sync key and the items as they
 * now stand.
 */
public class CalendarsUpdateResult {

    public String syncKey;
    public List<Calendar> calendars;
}
