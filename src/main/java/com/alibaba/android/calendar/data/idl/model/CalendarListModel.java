package com.alibaba.android.calendar.data.idl.model;

import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.selrovel.idl.FieldId;

import java.io.Serializable;
import java.util.List;

/**
 * Wire model: one page of calendars; hasMore is positive when the listing goes on.
 */
public class CalendarListModel implements Serializable {
    @FieldId(1)
    public List<CalendarModel> calendars;

    @FieldId(2)
    public Integer hasMore;
}
