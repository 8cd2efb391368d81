/*
 * Builds one displayable event instance by merging a calendar's settings with one of its events,
 * tagged with the query window it was fetched for. The private constructor means
 * fromCalendarAndEvent is the only way to get an instance. Calendar-level fields (access, sync,
 * ordering, name, permissions, subscription ids, source) come from the CalendarObject. Time,
 * recurrence, content, alarm, location, attendee and free/busy fields come from the
 * CalendarEventObject. Lists, maps and nested objects are assigned by reference, so the instance
 * shares them with the two source objects rather than owning copies.
 */
package unnamed;

import com.alibaba.android.calendar.base.interfaces.data.object.AlarmObject;
import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarFreeBusyStatus;
import com.alibaba.android.calendar.base.model.idl.CalendarAttachmentModel;
import com.alibaba.android.calendar.base.model.idl.CalendarSourceModel;
import com.alibaba.android.calendar.base.model.idl.UserModel;
import com.alibaba.android.calendar.data.object.CalendarLocationObject;
import com.alibaba.android.calendar.data.object.CalendarMeetingRoomObject;
import com.alibaba.android.calendar.data.object.RichTextDescriptionObject;
import com.alibaba.android.calendar.data.protocol.impl.VideoConferenceObject;

import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class CalendarEventInstanceObject extends CalendarEventInstanceBase {

    /**
     * The fields from here through createTime are filled only from the CalendarObject argument of
     * fromCalendarAndEvent.
     */
    public int accessLevel;
    public int syncState;
    public int displayOrder;
    public String calendarName;
    public boolean defaultCalendar;
    public long lastSyncTime;
    public int permissionLevel;
    public int role;
    public int status;
    public boolean subscribed;
    public long calendarId;
    public Map<String, String> properties;
    public long createTime;

    /**
     * From here on the values come from the event. startTime and endTime are the event's own times
     * and are not clipped to queryStart or queryEnd.
     */
    public boolean allDay;
    public long startTime;
    public long endTime;
    public String startTimezone;
    public String duration;
    public String rRule;
    public String creatorStartTimezone;
    public String creatorRRule;
    public String creatorRRuleJsonStr;
    public String rDate;
    public String exRule;
    public String exDate;
    public String location;

    public String subTitle;
    public String subTitleTempId;
    public List<String> subTitleTempData;


    public List<AlarmObject> alarmList;
    public String comment;

    public RichTextDescriptionObject richTextDescriptionObject;
    public CalendarLocationObject locationObject;
    public VideoConferenceObject videoConferenceObject;
    public CalendarMeetingRoomObject meetingRoomObject;
    public List<CalendarAttachmentModel> attachmentModels;
    public UserModel organizer;

    public String icon;
    public String url;
    public String subject;
    public boolean mainEvent;

    /**
     * FREE is only the value before the factory runs; fromCalendarAndEvent overwrites it with
     * event.freeBusyStatus unchanged, so a null there makes this null too.
     */
    protected EnumCalendarFreeBusyStatus freeBusyStatus = EnumCalendarFreeBusyStatus.FREE;
    public String recurrenceId;

    /**
     * These fields have mixed sources: subscriptionIds and calendarSource come from the calendar,
     * and the rest come from the event.
     */
    public List<Long> subscriptionIds;
    public List<Long> exceptionDateList;
    public List<UserModel> attendees;
    public String classification;
    public Map<String, String> nonStandardProperties;
    public CalendarSourceModel calendarSource;

    /**
     * Private so that every instance is built by fromCalendarAndEvent with both a calendar and an
     * event.
     */
    private CalendarEventInstanceObject() {
    }

    public EnumCalendarFreeBusyStatus getFreeBusyStatus() {
        return freeBusyStatus;
    }

    public static CalendarEventInstanceObject fromCalendarAndEvent(CalendarObject calendar,
                                                                   CalendarEventObject event,
                                                                   long queryStart, long queryEnd) {
        // If either argument is null the method returns null, so it never builds a half-filled
        // instance; callers must check the result.
        if (calendar == null || event == null) {
            return null;
        }

        CalendarEventInstanceObject instance = new CalendarEventInstanceObject();

        instance.owner = calendar.owner;
        instance.uniqueId = event.uniqueId;
        instance.recurrenceId = event.recurrenceId;
        // The query bounds are stored exactly as passed and are never compared with the event's
        // startTime or endTime here.
        instance.queryStart = queryStart;
        instance.queryEnd = queryEnd;

        instance.sourceId = calendar.sourceId;
        instance.eventId = event.eventId;

        instance.accessLevel = calendar.accessLevel;
        instance.syncState = calendar.syncState;
        instance.displayOrder = calendar.displayOrder;
        instance.calendarName = calendar.calendarName;
        instance.defaultCalendar = calendar.defaultCalendar;
        instance.lastSyncTime = calendar.lastSyncTime;
        instance.permissionLevel = calendar.permissionLevel;
        instance.role = calendar.role;
        instance.status = calendar.status;
        instance.subscribed = calendar.subscribed;
        instance.calendarId = calendar.calendarId;
        // This is a reference assignment, so the calendar and the instance share the same
        // properties map and later edits through either are visible in both; the same holds for
        // the other list, map and object fields copied below.
        instance.properties = calendar.properties;
        instance.createTime = calendar.createTime;

        instance.allDay = event.allDay;
        instance.startTime = event.startTime;
        instance.endTime = event.endTime;
        instance.startTimezone = event.startTimezone;
        instance.duration = event.duration;
        instance.rRule = event.rRule;
        instance.creatorStartTimezone = event.creatorStartTimezone;
        instance.creatorRRule = event.creatorRRule;
        instance.creatorRRuleJsonStr = event.creatorRRuleJsonStr;
        instance.rDate = event.rDate;
        instance.exRule = event.exRule;
        instance.exDate = event.exDate;
        instance.location = event.location;

        instance.icon = event.icon;
        instance.url = event.url;
        instance.subject = event.subject;
        instance.subTitle = event.subTitle;
        instance.subTitleTempId = event.subTitleTempId;
        instance.subTitleTempData = event.subTitleTempData;
        instance.mainEvent = event.mainEvent;

        instance.alarmList = event.alarmList;
        instance.comment = event.comment;

        instance.locationObject = event.locationObject;
        instance.meetingRoomObject = event.meetingRoomObject;
        instance.videoConferenceObject = event.videoConferenceObject;

        // Copying this replaces the FREE default, so the event's value, including null, wins.
        instance.freeBusyStatus = event.freeBusyStatus;

        instance.subscriptionIds = calendar.subscriptionIds;

        instance.attachmentModels = event.attachmentModels;

        instance.richTextDescriptionObject = event.richTextDescriptionObject;

        instance.exceptionDateList = event.exceptionDateList;

        // Attendees are read through getAttendees() rather than a field, unlike the other event
        // values.
        instance.attendees = event.getAttendees();

        instance.classification = event.classification;

        instance.nonStandardProperties = event.nonStandardProperties;
        instance.organizer = event.organizer;

        instance.calendarSource = calendar.calendarSource;

        return instance;
    }
}
