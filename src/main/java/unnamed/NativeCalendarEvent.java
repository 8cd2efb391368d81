package unnamed;

import com.alibaba.android.calendar.data.object.InstanceShowObject;

/**
 * An event of the device's own calendar shown in the schedule.
 */
public class NativeCalendarEvent extends NewEventBlock {
    /** The event's id in the device calendar. */
    public final long nativeEventId;

    public NativeCalendarEvent(long eventDayStartTime, InstanceShowObject sourceEvent, long nativeEventId) {
        super(eventDayStartTime, sourceEvent);
        this.nativeEventId = nativeEventId;
    }
}
