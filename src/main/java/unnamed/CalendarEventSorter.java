/*
 * Sorts and cleans lists of calendar view events in place. removeNullEvents strips null entries.
 * One comparator orders by start time then subject, the other by duration, longest first, then
 * start time. Both comparators treat a null event as zero instead of failing.
 */
package unnamed;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 轻量排序工具
 */
public final class CalendarEventSorter {

    /** 移除集合中的 null 日程 */
    public static void removeNullEvents(Collection<ICalendarViewEvent> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<ICalendarViewEvent> iterator = list.iterator();
        while (iterator.hasNext()) {
            ICalendarViewEvent event = iterator.next();
            if (event == null) {
                // Iterator.remove keeps the traversal valid while deleting; the collection must
                // support removal.
                iterator.remove();
            }
        }
    }

    public static void sortByStartTime(List<ICalendarViewEvent> canvasEvents) {
        if (canvasEvents == null) {
            return;
        }
        // Collections.sort is stable, so events the comparator finds equal keep their input order.
        Collections.sort(canvasEvents, BY_START_TIME);
    }

    public static void sortByDuration(List<ICalendarViewEvent> canvasEvents) {
        if (canvasEvents == null) {
            return;
        }

        Collections.sort(canvasEvents, BY_DURATION_THEN_START);
    }

    private static final Comparator<ICalendarViewEvent> BY_START_TIME = new Comparator<ICalendarViewEvent>() {
        @Override
        public int compare(ICalendarViewEvent e1, ICalendarViewEvent e2) {
            // null 日程按 0 处理
            long e1Start = e1 == null ? 0 : e1.getShowStartTimeMillis();
            long e2Start = e2 == null ? 0 : e2.getShowStartTimeMillis();
            if (e2Start > e1Start) {
                return -1;
            } else if (e2Start < e1Start) {
                return 1;
            } else {
                String e1Title = e1 == null || e1.getSubject() == null ? "" : e1.getSubject();
                String e2Title = e2 == null || e2.getSubject() == null ? "" : e2.getSubject();
                // Ties on start time fall back to String.compareTo on the subject, which is
                // case-sensitive; a missing subject counts as "" and so sorts first.
                return e1Title.compareTo(e2Title);
            }
        }
    };

    private static final Comparator<ICalendarViewEvent> BY_DURATION_THEN_START = new Comparator<ICalendarViewEvent>() {
        @Override
        public int compare(ICalendarViewEvent e1, ICalendarViewEvent e2) {

            // 时长大的在前
            long e1Duration = e1 == null ? 0 : e1.getShowEndTimeMillis() - e1.getShowStartTimeMillis();
            long e2Duration = e2 == null ? 0 : e2.getShowEndTimeMillis() - e2.getShowStartTimeMillis();
            // Duration is end minus start, so a 60-minute event comes before a 30-minute one;
            // equal durations fall through to ascending start time.
            if (e2Duration > e1Duration) {
                return 1;
            }
            if (e2Duration < e1Duration) {
                return -1;
            }

            // 时间靠前的在前
            long e1Start = e1 == null ? 0 : e1.getShowStartTimeMillis();
            long e2Start = e2 == null ? 0 : e2.getShowStartTimeMillis();
            if (e2Start > e1Start) {
                return -1;
            } else if (e2Start < e1Start) {
                return 1;
            } else {
                return 0;
            }
        }
    };
}
