package com.alibaba.android.calendar.db;

import com.alibaba.android.calendar.data.object.InstanceShowObject;

import java.util.List;

import unnamed.CalendarFolder;

/** The calendars kept on the device, as the schedule reads them. */
public interface DataSourceCalendar {

    /** The occurrences of the folder's events that overlap [startMillis, endMillis). */
    List<InstanceShowObject> queryInstances(CalendarFolder folder, long startMillis, long endMillis);
}
