package unnamed;

import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarFreeBusyStatus;
import com.alibaba.android.calendar.base.model.idl.UserModel;

import java.util.List;
import java.util.Map;

/**
 * What every event of this layer holds: its keys, its times and recurrence in RFC 5545 text, and
 * its attendees.
 */
public class CalendarEventBase {
    public long eventId;
    public long calendarId;
    public String folderId;
    public String uniqueId;
    public String recurrenceId;
    public boolean mainEvent;
    public boolean allDay;
    public long startTime;
    public long endTime;
    public String startTimezone;
    /** The length of a recurring event, e.g. "P3600S". */
    public String duration;
    public String rRule;
    public String creatorStartTimezone;
    public String creatorRRule;
    public String creatorRRuleJsonStr;
    public String rDate;
    public String exRule;
    /** The left-out occurrences: "zone;time,time" in RFC 5545 form. */
    public String exDate;
    public List<Long> exceptionDateList;
    public String location;
    public EnumCalendarFreeBusyStatus freeBusyStatus;
    public String classification;
    public Map<String, String> nonStandardProperties;
    public List<UserModel> attendees;

    public List<UserModel> getAttendees() {
        return attendees;
    }

    public void setAttendees(List<UserModel> attendees) {
        this.attendees = attendees;
    }
}
