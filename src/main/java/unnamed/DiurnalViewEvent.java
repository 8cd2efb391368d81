package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

/**
 * An event placed in the day view: the part of the column's width it takes, from left to right
 * (0 to 1).
 */
public class DiurnalViewEvent {
    public final ICalendarViewEvent event;
    public final float left;
    public final float right;

    public DiurnalViewEvent(ICalendarViewEvent event, float left, float right) {
        this.event = event;
        this.left = left;
        this.right = right;
    }

    /** How long the event shows on its day. */
    public long getDurationMillis() {
        return Math.max(0, event.getShowEndTimeMillis() - event.getShowStartTimeMillis());
    }
}
