package unnamed;

import com.alibaba.android.calendarui.widget.base.HeaderEventEnum;

/**
 * The header of the day views over their all-day and multi-day events.
 */
public abstract class AllDayHeaderBase {

    /** Which events the header holds. */
    public abstract HeaderEventEnum getHeaderEventType();

    /** The text of the item that stands for the events not shown. */
    public abstract String formatMoreItemText(int moreItemSize);
}
