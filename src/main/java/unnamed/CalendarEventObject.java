/*
 * Holds one calendar event and converts it between three forms: a database row (EntryEvent), the
 * IDL CalendarEventModel, and this object. fromEntryEvent parses the row's JSON text columns and
 * delimited strings back into objects. fromEventModel derives the stored recurrence strings from
 * the model: an ISO-style duration, RRULE text for the device and creator time zones, and an
 * exDate string. It also keeps the recurrence rule as JSON. toEventModel rebuilds the recurrence
 * rule from that JSON, so creatorRRuleJsonStr is the field that carries recurrence back to the
 * model, not rRule or exDate. toString prints subject and comment through ActionChecker.mask and
 * summarizes attendees.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.Time;

import com.alibaba.android.calendar.base.interfaces.data.idl.AlarmModel;
import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;
import com.alibaba.android.calendar.base.interfaces.data.object.AlarmObject;
import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarFreeBusyStatus;
import com.alibaba.android.calendar.base.model.idl.CalendarAttachmentModel;
import com.alibaba.android.calendar.base.model.idl.CalendarEventModel;
import com.alibaba.android.calendar.base.model.idl.UserModel;
import com.alibaba.android.calendar.data.object.CalendarLocationObject;
import com.alibaba.android.calendar.data.object.CalendarMeetingRoomObject;
import com.alibaba.android.calendar.data.object.RichTextDescriptionObject;
import com.alibaba.android.calendar.data.protocol.impl.VideoConferenceObject;
import com.alibaba.android.calendar.db.entry.EntryEvent;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@SuppressWarnings("WeakerAccess")
public final class CalendarEventObject extends CalendarEventBase {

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

    public CalendarEventObject() {
    }

    /**
     * Returns null for both a null list and an empty list, so callers need only one null check;
     * otherwise it returns the element at index 0.
     */
    public AlarmObject firstAlarm() {
        return alarmList == null || alarmList.isEmpty() ? null : alarmList.get(0);
    }

    /**
     * entryEvent is dereferenced at once without a null check, so callers must pass a non-null
     * row. Plain columns are copied directly. JSON and delimited text columns are turned back into
     * objects and lists.
     */
    public static CalendarEventObject fromEntryEvent(EntryEvent entryEvent) {
        CalendarEventObject event = new CalendarEventObject();

        event.eventId = entryEvent.mEventId;
        event.calendarId = entryEvent.mCalendarId;

        event.allDay = entryEvent.mAllDay;
        event.startTime = entryEvent.mDtStart;
        event.endTime = entryEvent.mDtEnd;
        event.startTimezone = entryEvent.mStartTimezone;
        event.duration = entryEvent.mDuration;
        event.rRule = entryEvent.mRRule;
        event.creatorStartTimezone = entryEvent.mCreatorStartTimezone;
        event.creatorRRule = entryEvent.mCreatorRRule;
        event.creatorRRuleJsonStr = entryEvent.mCreatorRRuleJsonStr;
        event.rDate = entryEvent.mRDate;
        event.exRule = entryEvent.mExRule;
        event.exDate = entryEvent.mExDate;
        // The exception dates and subtitle template data are stored as single strings in the row
        // and are split back into lists by ConvertUtils.
        event.exceptionDateList = ConvertUtils.toLongList(entryEvent.mExceptionDate);
        event.location = entryEvent.mLocation;

        event.icon = entryEvent.mIcon;
        event.url = entryEvent.mUrl;
        event.subject = entryEvent.mSubject;
        event.subTitle = entryEvent.mSubTitle;
        event.subTitleTempId = entryEvent.mSubTitleTempId;
        event.subTitleTempData = ConvertUtils.toStringList(entryEvent.mSubTitleTempData);

        event.mainEvent = entryEvent.mIsMainEvent;

        // Each JSON column is parsed only when it is non-empty; an empty or null column leaves the
        // matching field null instead of calling the parser.
        if (!TextUtils.isEmpty(entryEvent.mAlarmListStr)) {
            event.alarmList = JsonUtils.parseObject(entryEvent.mAlarmListStr,
                    new TypeReference<List<AlarmObject>>() {
                    });
        }

        event.comment = entryEvent.mComment;
        event.uniqueId = entryEvent.mUniqueId;
        event.recurrenceId = entryEvent.mRecurrenceId;
        event.folderId = entryEvent.mFolderId;

        if (!TextUtils.isEmpty(entryEvent.mLocationObjectStr)) {
            event.locationObject = JsonUtils.parseObject(entryEvent.mLocationObjectStr, CalendarLocationObject.class);
        }
        if (!TextUtils.isEmpty(entryEvent.mMeetingRoomStr)) {
            event.meetingRoomObject = JsonUtils.parseObject(entryEvent.mMeetingRoomStr, CalendarMeetingRoomObject.class);
        }
        if (!TextUtils.isEmpty(entryEvent.mVideoConferenceStr)) {
            event.videoConferenceObject = JsonUtils.parseObject(entryEvent.mVideoConferenceStr, VideoConferenceObject.class);
        }

        // The stored free/busy value is mapped back to the enum through fromValue.
        event.freeBusyStatus = EnumCalendarFreeBusyStatus.fromValue(entryEvent.mFreeBusyStatus);

        if (!TextUtils.isEmpty(entryEvent.mAttachments)) {
            event.attachmentModels = JsonUtils.parseArray(entryEvent.mAttachments, CalendarAttachmentModel.class);
        }

        if (!TextUtils.isEmpty(entryEvent.mRichTextDescription)) {
            event.richTextDescriptionObject = JsonUtils.parseObject(entryEvent.mRichTextDescription, RichTextDescriptionObject.class);
        }

        if (!TextUtils.isEmpty(entryEvent.mAttendee)) {
            event.setAttendees(JsonUtils.parseArray(entryEvent.mAttendee, UserModel.class));
        }

        event.classification = entryEvent.mClassification;

        event.nonStandardProperties = ConvertUtils.toMap(entryEvent.mNonStandardProperties);

        // Unlike the columns above, the organizer is passed to the parser without an emptiness
        // check, so JsonUtils.parseObject decides what an empty column yields.
        event.organizer = JsonUtils.parseObject(entryEvent.mOrganizer, UserModel.class);

        return event;
    }

    /**
     * Returns null for a null model. Missing numeric fields fall back to defaults. Recurrence,
     * exception and alarm data are derived only when present, and the caller's folderId,
     * main-event flag and creator time zone are attached.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    static CalendarEventObject fromEventModel(String folderId, CalendarEventModel model, boolean
            isMainEvent, String creatorTimezone) {
        if (model == null) {
            return null;
        }

        // allDayEvent is an integer flag: null is treated as 0, and any value above 0 means
        // all-day. For example 1 gives true, while 0 or null give false.
        final boolean isAllDay = (NumberUtils.valueOrDefault(model.allDayEvent, 0) > 0);
        CalendarEventObject event = new CalendarEventObject();

        event.eventId = NumberUtils.valueOrDefault(model.eventId, 0L);
        event.calendarId = NumberUtils.valueOrDefault(model.calendarId, 0L);
        // A missing start defaults to Long.MAX_VALUE and a missing end defaults to 0, so an event
        // with neither has its start after its end.
        event.startTime = NumberUtils.valueOrDefault(model.startTime, Long.MAX_VALUE);
        event.endTime = NumberUtils.valueOrDefault(model.endTime, 0L);
        // The start time zone is always the device's current zone. The creator zone falls back to
        // the same value when creatorTimezone is null or empty.
        event.startTimezone = Time.getCurrentTimezone();

        event.creatorStartTimezone = TextUtils.isEmpty(creatorTimezone) ? Time.getCurrentTimezone() : creatorTimezone;

        // The do/while(false) block runs once, and break jumps past it. With no recurRuleModel,
        // duration, rRule, creatorRRule and creatorRRuleJsonStr all stay unset.
        do {
            if (model.recurRuleModel == null) {
                break;
            }

            // The duration is the span in whole seconds wrapped as "P…S". For example, a start of
            // 1,000,000 ms and an end of 4,600,000 ms give 3,600,000 / 1000 = 3600, so the result
            // is "P3600S". These are the model's raw times, not the defaulted values set above.
            event.duration = StringUtils.join(
                    "P", String.valueOf((model.endTime - model.startTime) / 1000), "S"
            );
            // The same rule is rendered twice. rRule uses the device default zone, and
            // creatorRRule uses the zone named by creatorStartTimezone, so the two strings can
            // differ when the zones differ.
            event.rRule = RecurRuleUtils.toRRuleString(
                    isAllDay, model.startTime, model.recurRuleModel, TimeZone.getDefault()
            );
            event.creatorRRule = RecurRuleUtils.toRRuleString(
                    isAllDay, model.startTime, model.recurRuleModel, TimeZoneUtils.getTimeZone(event.creatorStartTimezone)
            );
            // This JSON is what toEventModel parses back into recurRuleModel, so it must stay in
            // step with the rule.
            event.creatorRRuleJsonStr = JsonUtils.toJsonString(model.recurRuleModel);
        } while (false);
        event.rDate = null;
        event.exRule = null;

        // With no exception dates, exDate stays the empty string rather than null.
        String exDate = "";
        do {
            if (model.exceptionDateList == null || model.exceptionDateList.isEmpty()) {
                break;
            }

            List<String> dateStringList = new ArrayList<>(model.exceptionDateList.size());

            Calendar calendar = CalendarUtils.create();
            Time time = new Time();
            // For all-day events both the Calendar and the Time use UTC, so each exception
            // millisecond value maps to a date in UTC. For timed events the Calendar keeps the
            // zone from CalendarUtils.create().
            if (isAllDay) {
                calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                time.clear("UTC");
            }

            for (Long exceptionStartTime : model.exceptionDateList) {
                // Null entries are skipped, so dateStringList can be shorter than
                // exceptionDateList.
                if (exceptionStartTime == null) {
                    continue;
                }
                calendar.setTimeInMillis(exceptionStartTime);
                // All-day exceptions keep only day, month and year. Timed ones also carry hour,
                // minute and second. Calendar.MONTH and Time's month are both zero-based, so the
                // month passes through unchanged.
                if (isAllDay) {
                    time.set(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.YEAR));
                } else {
                    time.set(calendar.get(Calendar.SECOND), calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.YEAR));
                }
                // format2445 yields the RFC 2445 text form: a date only for the all-day set, or a
                // date plus "T" and a time for the timed set.
                String timeStr = time.format2445();
                dateStringList.add(timeStr);
            }

            // timezone in calendar
            exDate = calendar.getTimeZone().getID() + ";" + ConvertUtils.join(dateStringList);
        } while (false);
        event.exDate = exDate;
        // This stores the model's own list by reference, including any null entries skipped above.
        event.exceptionDateList = model.exceptionDateList;

        event.location = model.location;

        event.icon = model.icon;
        event.url = model.url;
        event.subject = model.originSubject;
        event.subTitle = model.subTitle;
        event.subTitleTempId = model.subTitleTempId;
        event.subTitleTempData = model.subTitleTempData;

        event.allDay = isAllDay;
        event.mainEvent = isMainEvent;

        // Alarms are converted one by one, and any that AlarmObject.fromIDLModel returns as null
        // are dropped. A null or empty model list leaves alarmList null, not an empty list.
        do {
            if (model.alarmList == null || model.alarmList.isEmpty()) {
                break;
            }
            List<AlarmObject> alarmObjectList = new ArrayList<>(model.alarmList.size());
            for (AlarmModel remindItem : model.alarmList) {
                AlarmObject alarmObject = AlarmObject.fromIDLModel(remindItem);
                if (alarmObject != null) {
                    alarmObjectList.add(alarmObject);
                }
            }
            event.alarmList = alarmObjectList;
        } while (false);
        event.comment = model.comment;

        event.uniqueId = model.uniqueId;

        // recurrenceId is only assigned when the model's value is non-empty; otherwise the field
        // keeps its initial value.
        if (!TextUtils.isEmpty(model.recurrenceId)) {
            event.recurrenceId = model.recurrenceId;
        }

        event.folderId = folderId;

        event.locationObject = CalendarLocationObject.fromIDLModel(model.locationModel);
        event.meetingRoomObject = CalendarMeetingRoomObject.fromIDLModel(model.meetingRoom);
        event.videoConferenceObject = VideoConferenceObject.fromIDLModel(model.videoConference);

        event.freeBusyStatus = EnumCalendarFreeBusyStatus.fromValue(model.freeBusyStatus);

        // The attachments are copied into a new list, so the event does not share the model's
        // list. The attendee, nonStandardProperties and organizer values below are assigned by
        // reference.
        if (model.attachments != null) {
            event.attachmentModels = new ArrayList<>();
            event.attachmentModels.addAll(model.attachments);
        }

        event.richTextDescriptionObject = RichTextDescriptionObject.fromIDLModel(model.richTextDescription);

        event.setAttendees(model.attendee);

        event.classification = model.classification;

        event.nonStandardProperties = model.nonStandardProperties;
        event.organizer = model.organizer;

        return event;
    }

    /**
     * Builds a new CalendarEventModel from this event. List fields get fresh copies only when
     * non-empty (attachments when non-null). Recurrence is rebuilt from creatorRRuleJsonStr, so
     * rRule, duration and exDate are not carried into the model.
     */
    public CalendarEventModel toEventModel() {
        CalendarEventModel model = new CalendarEventModel();

        model.eventId = eventId;
        model.calendarId = calendarId;

        model.startTime = startTime;
        model.endTime = endTime;
        model.location = location;
        model.icon = icon;
        model.url = url;
        model.subject = subject;
        model.subTitle = subTitle;
        model.subTitleTempId = subTitleTempId;
        // Empty or null lists leave the model's field unset rather than an empty list.
        if (!CollectionUtils2.isEmpty(subTitleTempData)) {
            model.subTitleTempData = new ArrayList<>();
            model.subTitleTempData.addAll(subTitleTempData);
        }

        model.allDayEvent = allDay ? 1 : 0;
        // Recurrence comes only from the stored JSON, which fromEventModel fills only when the
        // source had a rule.
        model.recurRuleModel = JsonUtils.parseObject(creatorRRuleJsonStr, RecurRuleModel.class);

        if (!CollectionUtils2.isEmpty(alarmList)) {
            model.alarmList = new ArrayList<>();
            for (AlarmObject alarmObject : alarmList) {
                if (alarmObject != null) {
                    // Null alarms in the list are skipped, but whatever toIDLModel returns is
                    // added as is.
                    AlarmModel remindItem = alarmObject.toIDLModel();
                    model.alarmList.add(remindItem);
                }
            }
        }

        model.comment = comment;

        if (!CollectionUtils2.isEmpty(exceptionDateList)) {
            model.exceptionDateList = new ArrayList<>();
            model.exceptionDateList.addAll(exceptionDateList);
        }

        model.uniqueId = uniqueId;
        model.recurrenceId = recurrenceId;

        // subject was already assigned above; this line sets originSubject and subject to the same
        // value, mirroring fromEventModel, which reads originSubject.
        model.originSubject = model.subject = subject;

        if (locationObject != null) {
            model.locationModel = locationObject.toIDLModel();
        }

        if (meetingRoomObject != null) {
            model.meetingRoom = meetingRoomObject.toIDLModel();
        }

        if (videoConferenceObject != null) {
            model.videoConference = videoConferenceObject.toIDLModel();
        }

        // When freeBusyStatus is null the model's freeBusyStatus is left at its initial value.
        if (freeBusyStatus != null) {
            model.freeBusyStatus = freeBusyStatus.getValue();
        }

        if (attachmentModels != null) {
            model.attachments = new ArrayList<>();
            model.attachments.addAll(attachmentModels);
        }

        if (richTextDescriptionObject != null) {
            model.richTextDescription = richTextDescriptionObject.toIDLModel();
        }

        // Attendees, non-standard properties and organizer are shared by reference with this
        // object.
        model.attendee = attendees;

        model.classification = classification;

        model.nonStandardProperties = nonStandardProperties;
        model.organizer = organizer;

        return model;
    }

    /**
     * Subject and comment go through ActionChecker.mask before printing, while every other field
     * is printed as is.
     */
    @Override
    public String toString() {
        return "CalendarEventObject{" +
                "mFolderId='" + folderId + '\'' +
                ", mUniqueId='" + uniqueId + '\'' +
                ", mRecurrenceId='" + recurrenceId + '\'' +
                ", mEventId=" + eventId +
                ", mCalendarId=" + calendarId +
                ", mAllDayEvent=" + allDay +
                ", mStartTime=" + startTime +
                ", mEndTime=" + endTime +
                ", mStartTimezone='" + startTimezone + '\'' +
                ", mRRule='" + rRule + '\'' +
                ", mCreatorStartTimezone='" + creatorStartTimezone + '\'' +
                ", mCreatorRRule='" + creatorRRule + '\'' +
                ", mCreatorRRuleJsonStr='" + creatorRRuleJsonStr + '\'' +
                ", mDuration='" + duration + '\'' +
                ", mRDate='" + rDate + '\'' +
                ", mExRule='" + exRule + '\'' +
                ", mExDate='" + exDate + '\'' +
                ", mLocation='" + location + '\'' +
                ", mIsMainEvent=" + mainEvent +
                ", mFreeBusyStatus=" + freeBusyStatus +
                ", mIcon='" + icon + '\'' +
                ", mUrl='" + url + '\'' +
                ", mSubject='" + ActionChecker.mask(subject) + '\'' +
                ", mSubTitle='" + subTitle + '\'' +
                ", mSubTitleTempId='" + subTitleTempId + '\'' +
                ", mSubTitleTempData=" + subTitleTempData +
                ", mAlarmList=" + alarmList +
                ", mComment='" + ActionChecker.mask(comment) + '\'' +
                ", mLocationObject=" + locationObject +
                ", mOrganizer=" + organizer +
                ", mMeetingRoomObject=" + meetingRoomObject +
                ", mVideoConferenceObject=" + videoConferenceObject +
                ", mExceptionDateList=" + exceptionDateList +
                ", mAttachmentModels=" + attachmentModels +
                ", mAttendee=" + new Object() { final StringBuilder sb = new StringBuilder(); {
            // only the first five attendees are printed
            if (!CollectionUtils2.isEmpty(attendees)) {
                // For example, 7 attendees print "mAttendee.size=7," followed by a list of the
                // first five; 3 attendees print the size and all three.
                sb.append("mAttendee.size=" + attendees.size());
                if (attendees.size() > 5) {
                    sb.append("," + attendees.subList(0, 5));
                } else {
                    sb.append("," + attendees);
                }
            } else {
                sb.append("mAttendee.isEmpty.");
            }
        } public String toString() { return sb.toString(); } } +
                ", mRichTextDescriptionObject=" + richTextDescriptionObject +
                ", mClassification=" + classification +
                ", mNonStandardProperties=" + nonStandardProperties +
                '}';
    }
}
