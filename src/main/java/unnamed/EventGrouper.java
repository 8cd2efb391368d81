package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lays out a day's events: events that overlap, directly or through others, form a group; each
 * event goes into the first column of its group where it overlaps nothing, and every column
 * takes an equal share of the width.
 */
public final class EventGrouper {

    private EventGrouper() {
    }

    public static List<EventGroup> group(List<ICalendarViewEvent> events) {
        List<ICalendarViewEvent> sorted = new ArrayList<>(events);
        Collections.sort(sorted, new Comparator<ICalendarViewEvent>() {
            @Override
            public int compare(ICalendarViewEvent a, ICalendarViewEvent b) {
                int c = Long.compare(a.getShowStartTimeMillis(), b.getShowStartTimeMillis());
                return c != 0 ? c : Long.compare(b.getShowEndTimeMillis(), a.getShowEndTimeMillis());
            }
        });
        List<EventGroup> groups = new ArrayList<>();
        List<List<ICalendarViewEvent>> columns = new ArrayList<>();
        long groupEnd = Long.MIN_VALUE;
        for (ICalendarViewEvent e : sorted) {
            if (!columns.isEmpty() && e.getShowStartTimeMillis() >= groupEnd) {
                groups.add(toGroup(columns));
                columns = new ArrayList<>();
            }
            List<ICalendarViewEvent> target = null;
            for (List<ICalendarViewEvent> column : columns) {
                if (column.get(column.size() - 1).getShowEndTimeMillis() <= e.getShowStartTimeMillis()) {
                    target = column;
                    break;
                }
            }
            if (target == null) {
                target = new ArrayList<>();
                columns.add(target);
            }
            target.add(e);
            groupEnd = columns.size() == 1 && target.size() == 1 ? e.getShowEndTimeMillis()
                    : Math.max(groupEnd, e.getShowEndTimeMillis());
        }
        if (!columns.isEmpty()) {
            groups.add(toGroup(columns));
        }
        return groups;
    }

    private static EventGroup toGroup(List<List<ICalendarViewEvent>> columns) {
        EventGroup group = new EventGroup();
        float width = 1.0f / columns.size();
        for (int i = 0; i < columns.size(); i++) {
            EventColumn column = new EventColumn();
            for (ICalendarViewEvent e : columns.get(i)) {
                column.items.add(new DiurnalEventItem(e, i * width, width));
            }
            group.columns.add(column);
        }
        return group;
    }
}
