package unnamed;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.data.object.InstanceShowObject;
import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.wukong.Callback;

/**
 * An occurrence placed on one day of the schedule (a list row, a cell of the day and week views),
 * or a block the person draws to create an event.
 */
public class NewEventBlock implements ICalendarViewEvent, IEvent {
    private final long eventDayStartTime;
    public final InstanceShowObject sourceEvent;
    /** What kind of block this is ("new_event", a drag id); null for a plain occurrence. */
    public String tag;
    boolean firstItem;
    boolean lastItem;

    public NewEventBlock(long eventDayStartTime, InstanceShowObject sourceEvent) {
        this.eventDayStartTime = eventDayStartTime;
        this.sourceEvent = sourceEvent;
    }

    @Override
    public long getEventDayStartTime() {
        return eventDayStartTime;
    }

    @Override
    public String getUniqueId() {
        return sourceEvent.uniqueId;
    }

    @Override
    public boolean isFirstItem() {
        return firstItem;
    }

    @Override
    public boolean isLastItem() {
        return lastItem;
    }

    @Override
    public String getSubject() {
        return sourceEvent.subject;
    }

    /** The part of the occurrence that falls on its day. */
    @Override
    public long getShowStartTimeMillis() {
        return Math.max(sourceEvent.instanceStartTimeMillis, eventDayStartTime);
    }

    @Override
    public long getShowEndTimeMillis() {
        return Math.min(sourceEvent.instanceEndTimeMillis, eventDayStartTime + 86400000L);
    }

    public long getStartTime() {
        return sourceEvent.instanceStartTimeMillis;
    }

    public long getEndTime() {
        return sourceEvent.instanceEndTimeMillis;
    }

    /** Any occurrence of the person's own calendar moves whole. */
    @Override
    public boolean canModifyStartAndEndTimeConcurrently() {
        return true;
    }

    @Override
    public String getEventId() {
        return String.valueOf(sourceEvent.eventId);
    }

    /** The meeting room booked for the event; empty for none. */
    @Override
    public String getMeetingRoom() {
        return sourceEvent.meetingRoom == null ? "" : sourceEvent.meetingRoom;
    }

    /** An event of a calendar (not a local block drawn by the person). */
    public boolean isCalendar() {
        return sourceEvent.uniqueId != null;
    }

    /** An event with attendees. */
    public boolean isMeeting() {
        return sourceEvent.attendeeCount > 0;
    }

    /** An event only the person attends. */
    public boolean isSelfToSelf() {
        return sourceEvent.attendeeCount <= 1;
    }

    @Override
    public boolean isAllDay() {
        return sourceEvent.allDay;
    }

    /** Whether the occurrence runs past the end of the day it starts on. */
    @Override
    public boolean isCrossDay() {
        return !DateUtils2.isSameDay(sourceEvent.instanceStartTimeMillis, Math.max(sourceEvent.instanceStartTimeMillis, sourceEvent.instanceEndTimeMillis - 1));
    }

    @Override
    public String getLocation() {
        return sourceEvent.location == null ? "" : sourceEvent.location;
    }

    /** What kind of block this is ("new_event", "long_click_new_event", a drag id); null for an occurrence. */
    public String getBlockType() {
        return tag;
    }

    public void setBlockId(String blockId) {
        this.tag = blockId;
    }

    /** Opens the event's detail and editor; a move changes the kept event's time. */
    @Override
    public DayEventDelegate getDayEventDelegate() {
        return new DayEventDelegate() {
            @Override
            public void navToDetail(android.app.Activity activity) {
                CalendarInterface.getInstance().openEventDetail(activity, sourceEvent.folderId, String.valueOf(sourceEvent.eventId), null);
            }

            @Override
            public void navToEdit(android.app.Activity activity) {
                CalendarInterface.getInstance().openEventDetail(activity, sourceEvent.folderId, String.valueOf(sourceEvent.eventId), null);
            }

            @Override
            public void onModified(android.app.Activity activity, long startMillis, long endMillis, boolean followModify, Callback callback) {
                CalendarDataCenter.getInstance().modifyEventTime(sourceEvent.uniqueId, startMillis - sourceEvent.instanceStartTimeMillis,
                        endMillis - sourceEvent.instanceEndTimeMillis, callback);
            }
        };
    }

    @Override
    public String toString() {
        return "NewEventBlock{" + sourceEvent.uniqueId + ", " + sourceEvent.subject + ", day=" + eventDayStartTime + "}";
    }
}
