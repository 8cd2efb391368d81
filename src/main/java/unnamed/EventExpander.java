package unnamed;

import android.text.format.Time;

import com.alibaba.android.calendar.data.protocol.DateException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Expands a recurring event into the start times of its occurrences within a window.
 */
public final class EventExpander {
    /** Stops a rule without end from running on and on. */
    private static final int MAX_STEPS = 10000;

    /** The one expander of the program. */
    public static final class ExpanderInstance {
        private static final EventExpander INSTANCE = new EventExpander();

        public static EventExpander getInstance() {
            return INSTANCE;
        }
    }

    /** The day weeks start on, as the person set it. */
    int weekStart = Calendar.SUNDAY;

    public void init() {
        weekStart = CalendarCloudSettings.getWeekStartDay().getFirstDayOfWeek();
    }

    /**
     * The occurrences starting in [begin, end), in order. Without a range the event occurs once,
     * at its start; the COUNT of a rule counts the occurrences before the window too.
     */
    public List<Long> expand(Time start, ExpandRange range, long begin, long end, CalendarEventBase event) throws DateException {
        long first = start.toMillis(false);
        List<Long> starts = new ArrayList<Long>();
        if (range == null || range.rule == null) {
            starts.add(first);
        } else {
            starts.addAll(occurrences(range.rule, first, start.timezone, end));
            starts.addAll(range.rDates);
            if (range.exRule != null) {
                starts.removeAll(occurrences(range.exRule, first, start.timezone, end));
            }
            starts.removeAll(range.exDates);
        }
        List<Long> result = new ArrayList<Long>();
        for (Long time : starts) {
            if (time >= begin && time < end && !result.contains(time)) {
                result.add(time);
            }
        }
        Collections.sort(result);
        Logger2.log("[EventExpander] uniqueId=", event == null ? null : event.uniqueId, " occurrences=", result.toString());
        return result;
    }

    private List<Long> occurrences(ExpandRange.Rule rule, long first, String zone, long end) {
        List<Long> result = new ArrayList<Long>();
        Calendar base = Calendar.getInstance(TimeZone.getTimeZone(zone));
        base.setFirstDayOfWeek(weekStart);
        base.setTimeInMillis(first);
        for (int step = 0; step < MAX_STEPS; step++) {
            // Counted from the first start, so a rule on the 31st keeps the 31st where a month has one.
            Calendar period = (Calendar) base.clone();
            period.add(rule.freq, step * rule.interval);
            List<Long> candidates = new ArrayList<Long>();
            if (rule.freq == Calendar.WEEK_OF_YEAR && !rule.byDay.isEmpty()) {
                for (int day : rule.byDay) {
                    Calendar candidate = (Calendar) period.clone();
                    candidate.set(Calendar.DAY_OF_WEEK, day);
                    candidates.add(candidate.getTimeInMillis());
                }
                Collections.sort(candidates);
            } else {
                candidates.add(period.getTimeInMillis());
            }
            for (long time : candidates) {
                if (time < first) {
                    continue;
                }
                if (time > rule.until || time >= end || (rule.count > 0 && result.size() >= rule.count)) {
                    return result;
                }
                result.add(time);
            }
        }
        return result;
    }
}
