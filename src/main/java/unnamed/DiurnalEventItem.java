package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

/**
 * An event laid out in the day view: the fraction of the column's width left of it and the
 * fraction it takes.
 */
public class DiurnalEventItem extends DiurnalViewEvent {
    public float leftFraction;
    public float widthFraction;

    public DiurnalEventItem(ICalendarViewEvent event, float leftFraction, float widthFraction) {
        super(event, leftFraction, leftFraction + widthFraction);
        this.leftFraction = leftFraction;
        this.widthFraction = widthFraction;
    }

    public float getWidthFraction() {
        return widthFraction;
    }

    public long getStartMillis() {
        return event.getShowStartTimeMillis();
    }
}
