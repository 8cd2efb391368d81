package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.Comparator;

/**
 * Orders of the events of a day.
 */
public final class EventComparators {

    /** Earlier shown start first; of two starting together the longer first, then by subject. */
    public static final Comparator<ICalendarViewEvent> DEFAULT_ORDER = new Comparator<ICalendarViewEvent>() {
        @Override
        public int compare(ICalendarViewEvent a, ICalendarViewEvent b) {
            int byStart = Long.compare(a.getShowStartTimeMillis(), b.getShowStartTimeMillis());
            if (byStart != 0) {
                return byStart;
            }
            int byEnd = Long.compare(b.getShowEndTimeMillis(), a.getShowEndTimeMillis());
            if (byEnd != 0) {
                return byEnd;
            }
            String first = a.getSubject() == null ? "" : a.getSubject();
            return first.compareTo(b.getSubject() == null ? "" : b.getSubject());
        }
    };

    private EventComparators() {
    }
}
