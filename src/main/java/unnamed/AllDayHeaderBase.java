package unnamed;

import com.alibaba.android.calendarui.widget.base.HeaderEventEnum;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The header of the day views over their all-day and multi-day events.
 */
public abstract class AllDayHeaderBase {

    /** Which events the header holds. */
    public abstract HeaderEventEnum getHeaderEventType();

    /** The text of the item that stands for the events not shown. */
    public abstract String formatMoreItemText(int moreItemSize);

    /** A range of days, "M/d - M/d", in the language {@link CalendarContext#prepareLocale()} set. */
    public static String formatRange(Calendar start, Calendar end) {
        DateFormat format = new SimpleDateFormat("M/d", CalendarContext.locale);
        return format.format(start.getTime()) + " - " + format.format(end.getTime());
    }
}
