package unnamed;

import android.text.TextUtils;

import com.alibaba.android.calendar.base.model.idl.CalendarEventModel;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.base.model.idl.CalendarSourceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A calendar as this layer holds it: its events, the main event first and then its exceptions.
 */
public class CalendarObject {
    public long calendarId;
    public String folderId;
    /** The unique id its events share: the main event's (null without events). */
    public String uniqueId;
    public long version;
    public String timezone;
    public long owner;
    public long sourceId;
    public CalendarSourceModel calendarSource;
    public String calendarName;
    public boolean defaultCalendar;
    public int accessLevel;
    public int permissionLevel;
    public int role;
    public int status;
    public int syncState;
    public int displayOrder;
    public boolean subscribed;
    public List<Long> subscriptionIds;
    public long lastSyncTime;
    public long createTime;
    public Map<String, String> properties;
    public final List<CalendarEventObject> events = new ArrayList<CalendarEventObject>();

    /**
     * Null for a null model. The event without a recurrence id is the main event; the events take
     * the calendar's folder and its creator's zone.
     */
    public static CalendarObject fromCalendarModel(CalendarModel model) {
        if (model == null) {
            return null;
        }
        CalendarObject calendar = new CalendarObject();
        calendar.calendarId = NumberUtils.valueOrDefault(model.calendarId, 0L);
        calendar.folderId = model.folderId;
        calendar.version = model.version;
        calendar.owner = model.owner;
        calendar.timezone = model.timezone;
        if (model.events != null) {
            for (CalendarEventModel eventModel : model.events) {
                CalendarEventObject event = CalendarEventObject.fromEventModel(model.folderId, eventModel,
                        eventModel != null && TextUtils.isEmpty(eventModel.recurrenceId), model.timezone);
                if (event != null) {
                    calendar.events.add(event);
                }
            }
        }
        CalendarEventObject first = calendar.getFirstEvent();
        calendar.uniqueId = first == null ? null : first.uniqueId;
        return calendar;
    }

    /** The main event, else the first; null without events. */
    public CalendarEventObject getFirstEvent() {
        for (CalendarEventObject event : events) {
            if (event.mainEvent) {
                return event;
            }
        }
        return events.isEmpty() ? null : events.get(0);
    }

    @Override
    public String toString() {
        return "CalendarObject{calendarId=" + calendarId + ", folderId='" + folderId + "', version=" + version
                + ", timezone='" + timezone + "', events.size=" + events.size() + '}';
    }
}
