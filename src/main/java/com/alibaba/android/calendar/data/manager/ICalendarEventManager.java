/*
 * Contract for the component that supplies calendar events to list, week and day views and keeps
 * holiday arrangement data. Callers register listeners for data and holiday changes. They trigger
 * loads of all, local, mail or system events, each either for a time span or for a
 * CalendarDateConverter date.
 */
package com.alibaba.android.calendar.data.manager;

import com.alibaba.android.calendar.data.listener.OnCalendarDataChangedListener;
import com.alibaba.android.calendar.data.listener.OnHolidayArrangementChangedListener;
import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import unnamed.CalendarDateConverter;
import unnamed.HolidayArrangementObject;

public interface ICalendarEventManager {
    List<IEvent> listEventsForListView();

    /**
     * Deprecated; returns events in the span without merging them, as its name states.
     */
    @Deprecated
    Collection<IEvent> getEvenListFromStartTimeToEndTimeWithNoMergeEvent(long startTime, long endTime);

    boolean hasEvents(long day);

    List<ICalendarViewEvent> listEventsForWeekView();

    List<ICalendarViewEvent> listEventsForWeekView(long startTime, long endTime);

    /**
     * The two flags decide whether all-day and cross-day events are included for the given day.
     */
    List<ICalendarViewEvent> listDayEvents(boolean includeAllDay, boolean includeCrossDay, long dayTime);

    /**
     * Holiday arrangements keyed by a String.
     */
    Map<String, HolidayArrangementObject> getHolidayArrangementMap();

    void addOnHolidayArrangementChangedListener(OnHolidayArrangementChangedListener listener);

    void removeOnHolidayArrangementChangedListener(OnHolidayArrangementChangedListener listener);

    void notifyCalendarDataChanged();

    void addOnCalendarDataChangedListener(OnCalendarDataChangedListener listener);

    void removeOnCalendarDataChangedListener(OnCalendarDataChangedListener listener);

    void loadAllEvent(long startTime, long endTime);

    void loadAllEvent(CalendarDateConverter date);

    void loadLocalEvent(long startTime, long endTime);

    /**
     * Only the local loader by date takes a forceRefresh flag; the other loaders by date take
     * none.
     */
    void loadLocalEvent(CalendarDateConverter date, boolean forceRefresh);

    void loadMailEvent(long startTime, long endTime);

    void loadMailEvent(CalendarDateConverter date);

    void loadSystemEvent(long startTime, long endTime);

    void loadSystemEvent(CalendarDateConverter date);

    void loadHolidayArrangements();
}
