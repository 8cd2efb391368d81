package unnamed;

import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a recurrence rule model as RFC 5545 RRULE text, e.g. "FREQ=DAILY;INTERVAL=1;UNTIL=...".
 */
public final class RecurRuleUtils {

    private RecurRuleUtils() {
    }

    /** The rule's text; UNTIL is a date in the zone for an all-day event, a UTC time otherwise. */
    public static String toRRuleString(boolean allDay, long startTime, RecurRuleModel rule, TimeZone timeZone) {
        if (rule == null || rule.freq == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("FREQ=").append(rule.freq.toUpperCase(Locale.US));
        if (rule.interval != null && rule.interval > 0) {
            sb.append(";INTERVAL=").append(rule.interval);
        }
        if (rule.count != null && rule.count > 0) {
            sb.append(";COUNT=").append(rule.count);
        }
        if (rule.until != null) {
            SimpleDateFormat format = new SimpleDateFormat(allDay ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss'Z'", Locale.US);
            format.setTimeZone(allDay ? timeZone : TimeZone.getTimeZone("UTC"));
            sb.append(";UNTIL=").append(format.format(new Date(rule.until)));
        }
        if (rule.weekStart != null) {
            sb.append(";WKST=").append(rule.weekStart);
        }
        append(sb, "BYDAY", rule.byDayListOfWeek);
        append(sb, "BYMONTHDAY", rule.byDayListOfMonth);
        append(sb, "BYYEARDAY", rule.byDayListOfYear);
        append(sb, "BYWEEKNO", rule.byWeekListOfYear);
        append(sb, "BYMONTH", rule.byMonthListOfYear);
        append(sb, "BYSETPOS", rule.bySetPosList);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String name, List<?> values) {
        if (values != null && !values.isEmpty()) {
            sb.append(';').append(name).append('=');
            for (int i = 0; i < values.size(); i++) {
                sb.append(i == 0 ? "" : ",").append(values.get(i));
            }
        }
    }
}
