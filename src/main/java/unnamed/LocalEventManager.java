package unnamed;

import android.text.TextUtils;
import android.text.format.Time;

import com.alibaba.android.calendar.data.listener.OnCalendarDataChangedListener;
import com.alibaba.android.calendar.data.listener.OnHolidayArrangementChangedListener;
import com.alibaba.android.calendar.data.manager.ICalendarEventManager;
import com.alibaba.android.calendar.data.object.InstanceShowObject;
import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The person's own schedule: the occurrences of the events of the calendars the data center keeps,
 * expanded by their rules over the range loaded, kept by day.
 */
public class LocalEventManager implements ICalendarEventManager {
    private static final LocalEventManager INSTANCE = new LocalEventManager();
    private static final long DAY = 86400000L;

    /** The occurrences loaded, by the local midnight of each day they cover. */
    private final TreeMap<Long, List<NewEventBlock>> days = new TreeMap<>();
    private final Map<String, HolidayArrangementObject> holidays = new HashMap<>();
    private final CopyOnWriteArrayList<OnCalendarDataChangedListener> dataListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnHolidayArrangementChangedListener> holidayListeners = new CopyOnWriteArrayList<>();

    private static final Comparator<NewEventBlock> BY_START = new Comparator<NewEventBlock>() {
        @Override
        public int compare(NewEventBlock a, NewEventBlock b) {
            if (a.isAllDay() != b.isAllDay()) {
                return a.isAllDay() ? -1 : 1;
            }
            return Long.compare(a.getStartTime(), b.getStartTime());
        }
    };

    public static LocalEventManager getInstance() {
        return INSTANCE;
    }

    /** The calendars whose events this manager shows. */
    protected List<CalendarObject> queryCalendars() {
        return CalendarDataCenter.getInstance().listCalendars();
    }

    @Override
    public List<IEvent> listEventsForListView() {
        List<IEvent> result = new ArrayList<>();
        synchronized (days) {
            for (List<NewEventBlock> day : days.values()) {
                result.addAll(day);
            }
        }
        return result;
    }

    @Override
    @Deprecated
    public Collection<IEvent> getEvenListFromStartTimeToEndTimeWithNoMergeEvent(long startTime, long endTime) {
        List<IEvent> result = new ArrayList<>();
        synchronized (days) {
            for (List<NewEventBlock> day : days.subMap(CalendarUtils.getDayStart(startTime), endTime).values()) {
                result.addAll(day);
            }
        }
        return result;
    }

    @Override
    public boolean hasEvents(long day) {
        synchronized (days) {
            List<NewEventBlock> events = days.get(CalendarUtils.getDayStart(day));
            return events != null && !events.isEmpty();
        }
    }

    @Override
    public List<ICalendarViewEvent> listEventsForWeekView() {
        return listEventsForWeekView(Long.MIN_VALUE, Long.MAX_VALUE);
    }

    @Override
    public List<ICalendarViewEvent> listEventsForWeekView(long startTime, long endTime) {
        List<ICalendarViewEvent> result = new ArrayList<>();
        synchronized (days) {
            long from = startTime == Long.MIN_VALUE ? startTime : CalendarUtils.getDayStart(startTime);
            for (List<NewEventBlock> day : days.subMap(from, endTime).values()) {
                result.addAll(day);
            }
        }
        return result;
    }

    @Override
    public List<ICalendarViewEvent> listDayEvents(boolean includeAllDay, boolean includeCrossDay, long dayTime) {
        List<ICalendarViewEvent> result = new ArrayList<>();
        synchronized (days) {
            List<NewEventBlock> events = days.get(CalendarUtils.getDayStart(dayTime));
            if (events != null) {
                // The callers' pairs: (true, false) the all-day events only, (false, true) the timed ones only.
                for (NewEventBlock event : events) {
                    if (event.isAllDay() ? includeAllDay : includeCrossDay) {
                        result.add(event);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public Map<String, HolidayArrangementObject> getHolidayArrangementMap() {
        synchronized (holidays) {
            return new HashMap<>(holidays);
        }
    }

    @Override
    public void addOnHolidayArrangementChangedListener(OnHolidayArrangementChangedListener listener) {
        if (listener != null && !holidayListeners.contains(listener)) {
            holidayListeners.add(listener);
        }
    }

    @Override
    public void removeOnHolidayArrangementChangedListener(OnHolidayArrangementChangedListener listener) {
        holidayListeners.remove(listener);
    }

    @Override
    public void notifyCalendarDataChanged() {
        MainHandler6.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (OnCalendarDataChangedListener listener : dataListeners) {
                    listener.onDataChanged();
                }
            }
        });
    }

    @Override
    public void addOnCalendarDataChangedListener(OnCalendarDataChangedListener listener) {
        if (listener != null && !dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    @Override
    public void removeOnCalendarDataChangedListener(OnCalendarDataChangedListener listener) {
        dataListeners.remove(listener);
    }

    @Override
    public void loadAllEvent(long startTime, long endTime) {
        loadLocalEvent(startTime, endTime);
        loadMailEvent(startTime, endTime);
        loadSystemEvent(startTime, endTime);
    }

    @Override
    public void loadAllEvent(CalendarDateConverter date) {
        loadAllEvent(DayRangeUtils.getStartTime(date), DayRangeUtils.getEndTime(date));
    }

    /** Expands the kept calendars' events over the range on the data center's runner. */
    @Override
    public void loadLocalEvent(final long startTime, final long endTime) {
        CalendarDataCenter.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                TreeMap<Long, List<NewEventBlock>> loaded = expand(queryCalendars(), startTime, endTime);
                synchronized (days) {
                    days.subMap(CalendarUtils.getDayStart(startTime), endTime).clear();
                    days.putAll(loaded);
                }
                notifyCalendarDataChanged();
            }
        });
    }

    @Override
    public void loadLocalEvent(CalendarDateConverter date, boolean forceRefresh) {
        loadLocalEvent(DayRangeUtils.getStartTime(date), DayRangeUtils.getEndTime(date));
    }

    /** Mail events come with the mail module's calendar, which keeps none here. */
    @Override
    public void loadMailEvent(long startTime, long endTime) {
        Logger2.log("[LocalEventManager] loadMailEvent no mail calendar");
    }

    @Override
    public void loadMailEvent(CalendarDateConverter date) {
        loadMailEvent(DayRangeUtils.getStartTime(date), DayRangeUtils.getEndTime(date));
    }

    /** The device calendar's events are shown by the system calendar's own views. */
    @Override
    public void loadSystemEvent(long startTime, long endTime) {
        Logger2.log("[LocalEventManager] loadSystemEvent");
    }

    @Override
    public void loadSystemEvent(CalendarDateConverter date) {
        loadSystemEvent(DayRangeUtils.getStartTime(date), DayRangeUtils.getEndTime(date));
    }

    /** Tells the listeners the arrangements kept. */
    @Override
    public void loadHolidayArrangements() {
        MainHandler6.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (OnHolidayArrangementChangedListener listener : holidayListeners) {
                    listener.onDataChanged();
                }
            }
        });
    }

    static TreeMap<Long, List<NewEventBlock>> expand(List<CalendarObject> calendars, long begin, long end) {
        TreeMap<Long, List<NewEventBlock>> result = new TreeMap<>();
        for (CalendarObject calendar : calendars) {
            for (CalendarEventObject event : calendar.events) {
                ExpandRange range = null;
                try {
                    range = new ExpandRange(event.rRule, event.rDate, event.exRule, event.exDate);
                } catch (Exception e) {
                    Logger2.log("[LocalEventManager] bad rule of ", event.uniqueId, ": ", String.valueOf(e));
                }
                String zone = event.allDay || TextUtils.isEmpty(event.startTimezone) ? "UTC" : event.startTimezone;
                Time start = new Time(zone);
                start.set(event.startTime);
                start.allDay = event.allDay;
                long length = Math.max(0, event.endTime - event.startTime);
                List<Long> starts;
                try {
                    // An occurrence that began before the range but runs into it is shown too.
                    starts = EventExpander.ExpanderInstance.getInstance().expand(start, range, begin - Math.max(length, DAY), end, event);
                } catch (Exception e) {
                    Logger2.log("[LocalEventManager] expand failed ", event.uniqueId, ": ", String.valueOf(e));
                    continue;
                }
                for (Long occurrence : starts) {
                    InstanceShowObject instance = new InstanceShowObject();
                    instance.instanceStartTimeMillis = occurrence;
                    instance.instanceEndTimeMillis = occurrence + length;
                    instance.eventId = event.eventId;
                    instance.uniqueId = event.uniqueId;
                    instance.folderId = calendar.folderId;
                    instance.subject = event.subject;
                    instance.location = event.location;
                    instance.allDay = event.allDay;
                    instance.meetingRoom = event.meetingRoomObject == null ? null : event.meetingRoomObject.name;
                    instance.attendeeCount = event.getAttendees() == null ? 0 : event.getAttendees().size();
                    long last = Math.max(occurrence, occurrence + length - 1);
                    for (long day = CalendarUtils.getDayStart(occurrence); day <= last; day = CalendarUtils.getDayStart(day + DAY + DAY / 2)) {
                        if (day >= CalendarUtils.getDayStart(begin) && day < end) {
                            List<NewEventBlock> list = result.get(day);
                            if (list == null) {
                                list = new ArrayList<>();
                                result.put(day, list);
                            }
                            list.add(new NewEventBlock(day, instance));
                        }
                    }
                }
            }
        }
        for (List<NewEventBlock> list : result.values()) {
            Collections.sort(list, BY_START);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).firstItem = i == 0;
                list.get(i).lastItem = i == list.size() - 1;
            }
        }
        return result;
    }
}
