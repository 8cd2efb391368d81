package com.alibaba.android.calendar.db;

import com.alibaba.android.calendar.data.object.InstanceShowObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CalendarDataCenter;
import unnamed.CalendarEventObject;
import unnamed.CalendarFolder;
import unnamed.CalendarObject;

/**
 * The calendars that the calendar's data center keeps (those the sync brought down), by folder. An
 * event is one occurrence at its own start and end: no file expands a repeating event's rule.
 */
public class DataSourceCalendarImpl implements DataSourceCalendar {

    @Override
    public List<InstanceShowObject> queryInstances(CalendarFolder folder, long startMillis, long endMillis) {
        List<InstanceShowObject> instances = new ArrayList<>();
        if (folder == null || folder.id == null) {
            return instances;
        }
        for (CalendarObject calendar : CalendarDataCenter.getInstance().queryCalendars(Collections.singletonList(folder.id))) {
            for (CalendarEventObject event : calendar.events) {
                if (event.startTime < endMillis && event.endTime >= startMillis) {
                    instances.add(InstanceShowObject.fromEvent(event));
                }
            }
        }
        return instances;
    }
}
