package com.alibaba.android.calendar.base.model.idl;

import com.alibaba.android.calendar.base.interfaces.data.idl.AlarmModel;
import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Wire model of one event of a calendar; a recurring event carries its rule, an exception of it
 * its recurrence id.
 */
public class CalendarEventModel implements Serializable {
    public Long eventId;
    public Long calendarId;
    public String uniqueId;
    public String recurrenceId;
    public Long startTime;
    public Long endTime;
    /** 1 for an all-day event. */
    public Integer allDayEvent;
    public RecurRuleModel recurRuleModel;
    /** The start times of the occurrences left out of the rule. */
    public List<Long> exceptionDateList;
    public String location;
    public String icon;
    public String url;
    public String subject;
    public String originSubject;
    public String subTitle;
    public String subTitleTempId;
    public List<String> subTitleTempData;
    public List<AlarmModel> alarmList;
    public String comment;
    public CalendarLocationModel locationModel;
    public CalendarMeetingRoomModel meetingRoom;
    public VideoConferenceModel videoConference;
    public Integer freeBusyStatus;
    public List<CalendarAttachmentModel> attachments;
    public RichTextDescriptionModel richTextDescription;
    public List<UserModel> attendee;
    public String classification;
    public Map<String, String> nonStandardProperties;
    public UserModel organizer;
}
