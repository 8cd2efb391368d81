package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

/**
 * The copy of an event that the day view drags: it answers as the event does, so dropping it
 * changes the event through the event's own delegate.
 */
public class DraggableEvent implements ICalendarViewEvent {
    private final ICalendarViewEvent event;

    public DraggableEvent(ICalendarViewEvent event) {
        this.event = event;
    }

    @Override
    public String getSubject() {
        return event.getSubject();
    }

    @Override
    public long getShowStartTimeMillis() {
        return event.getShowStartTimeMillis();
    }

    @Override
    public long getShowEndTimeMillis() {
        return event.getShowEndTimeMillis();
    }

    @Override
    public long getRealStartTimeMillis() {
        return event.getRealStartTimeMillis();
    }

    @Override
    public long getRealEndTimeMillis() {
        return event.getRealEndTimeMillis();
    }

    @Override
    public boolean isAllDay() {
        return event.isAllDay();
    }

    @Override
    public boolean isCrossDay() {
        return event.isCrossDay();
    }

    @Override
    public boolean canModifyStartAndEndTimeConcurrently() {
        return event.canModifyStartAndEndTimeConcurrently();
    }

    @Override
    public boolean canModifyStartOrEndTimeIndividually() {
        return event.canModifyStartOrEndTimeIndividually();
    }

    @Override
    public String getUniqueId() {
        return event.getUniqueId();
    }

    @Override
    public String getEventId() {
        return event.getEventId();
    }

    @Override
    public String getMeetingRoom() {
        return event.getMeetingRoom();
    }

    @Override
    public boolean isCalendar() {
        return event.isCalendar();
    }

    @Override
    public boolean isMeeting() {
        return event.isMeeting();
    }

    @Override
    public boolean isSelfToSelf() {
        return event.isSelfToSelf();
    }

    @Override
    public int getColor() {
        return event.getColor();
    }

    @Override
    public DayEventDelegate getDayEventDelegate() {
        return event.getDayEventDelegate();
    }
}
