package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

/**
 * The event a long press on an empty hour of the day view draws: it starts at the pressed
 * half hour and lasts the person's default duration; dropping it asks to create an event.
 */
public class DraftEvent implements ICalendarViewEvent {
    private final long startMillis;
    private final long endMillis;

    private DraftEvent(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public static DraftEvent create(long startMillis) {
        return new DraftEvent(startMillis, startMillis + CalendarCloudSettings.getDefaultDuration() * 60000L);
    }

    @Override
    public String getSubject() {
        return ResourceUtils4.getString(AppResources.string.dt_ding_calendar_longpress_drag_create_default_title);
    }

    @Override
    public long getShowStartTimeMillis() {
        return startMillis;
    }

    @Override
    public long getShowEndTimeMillis() {
        return endMillis;
    }

    @Override
    public boolean isAllDay() {
        return false;
    }

    @Override
    public boolean isCrossDay() {
        return false;
    }

    @Override
    public boolean canModifyStartAndEndTimeConcurrently() {
        return true;
    }

    @Override
    public String getUniqueId() {
        return null;
    }

    @Override
    public String getEventId() {
        return null;
    }

    @Override
    public DayEventDelegate getDayEventDelegate() {
        return null;
    }
}
