package unnamed;

import android.text.TextUtils;
import android.text.format.Time;

import com.alibaba.android.calendar.data.protocol.DateException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * An event's recurrence read from its RFC 5545 text: the rule (FREQ, INTERVAL, COUNT, UNTIL and,
 * for weekly rules, BYDAY), the added dates, the rule of left-out dates and the left-out dates.
 */
public class ExpandRange {
    private static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    /** One rule: freq is a java.util.Calendar field (DAY_OF_MONTH, WEEK_OF_YEAR, MONTH, YEAR). */
    static final class Rule {
        int freq;
        int interval = 1;
        int count;
        long until = Long.MAX_VALUE;
        final List<Integer> byDay = new ArrayList<Integer>();
    }

    final Rule rule;
    final Rule exRule;
    final List<Long> rDates;
    final List<Long> exDates;

    public ExpandRange(String rrule, String rdate, String exrule, String exdate) throws DateException {
        rule = TextUtils.isEmpty(rrule) ? null : parseRule(rrule);
        exRule = TextUtils.isEmpty(exrule) ? null : parseRule(exrule);
        rDates = parseDates(rdate);
        exDates = parseDates(exdate);
    }

    static Rule parseRule(String text) throws DateException {
        Rule rule = new Rule();
        for (String part : text.split(";")) {
            String[] pair = part.split("=", 2);
            if (pair.length != 2) {
                continue;
            }
            String name = pair[0].trim().toUpperCase(Locale.US);
            String value = pair[1].trim().toUpperCase(Locale.US);
            try {
                if ("FREQ".equals(name)) {
                    rule.freq = "DAILY".equals(value) ? Calendar.DAY_OF_MONTH : "WEEKLY".equals(value) ? Calendar.WEEK_OF_YEAR
                            : "MONTHLY".equals(value) ? Calendar.MONTH : "YEARLY".equals(value) ? Calendar.YEAR : -1;
                } else if ("INTERVAL".equals(name)) {
                    rule.interval = Math.max(1, Integer.parseInt(value));
                } else if ("COUNT".equals(name)) {
                    rule.count = Integer.parseInt(value);
                } else if ("UNTIL".equals(name)) {
                    rule.until = parseTime(value, "UTC");
                } else if ("BYDAY".equals(name)) {
                    for (String day : value.split(",")) {
                        String code = day.length() > 2 ? day.substring(day.length() - 2) : day;
                        for (int i = 0; i < DAYS.length; i++) {
                            if (DAYS[i].equals(code)) {
                                rule.byDay.add(Calendar.SUNDAY + i);
                            }
                        }
                    }
                }
            } catch (NumberFormatException e) {
                throw new DateException("bad " + name + " in " + text);
            }
        }
        if (rule.freq <= 0) {
            throw new DateException("no known FREQ in " + text);
        }
        return rule;
    }

    /** "zone;time,time" or "time,time"; a date without a zone is read in UTC. */
    static List<Long> parseDates(String text) throws DateException {
        List<Long> dates = new ArrayList<Long>();
        if (TextUtils.isEmpty(text)) {
            return dates;
        }
        String zone = "UTC";
        int semicolon = text.indexOf(';');
        if (semicolon >= 0) {
            zone = text.substring(0, semicolon);
            text = text.substring(semicolon + 1);
        }
        for (String value : text.split(",")) {
            if (!TextUtils.isEmpty(value.trim())) {
                dates.add(parseTime(value.trim(), zone));
            }
        }
        return dates;
    }

    static long parseTime(String value, String zone) throws DateException {
        Time time = new Time(zone);
        try {
            time.parse(value);
        } catch (RuntimeException e) {
            throw new DateException("bad date " + value);
        }
        return time.toMillis(false);
    }
}
