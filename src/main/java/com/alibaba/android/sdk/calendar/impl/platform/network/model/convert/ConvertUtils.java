package com.alibaba.android.sdk.calendar.impl.platform.network.model.convert;

import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkCalendarModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkRecurRuleModel;

/**
 * Turns the calendar SDK's models into the calendar's wire models.
 */
public final class ConvertUtils {

    public static RecurRuleModel convertRecurRuleModel(CalsdkRecurRuleModel rule) {
        if (rule == null) {
            return null;
        }
        RecurRuleModel model = new RecurRuleModel();
        model.freq = rule.freq;
        model.interval = rule.interval;
        model.count = rule.count;
        model.until = rule.until;
        model.weekStart = rule.weekStart;
        model.byMonthListOfYear = rule.byMonthListOfYear;
        model.byWeekListOfYear = rule.byWeekListOfYear;
        model.byDayListOfYear = rule.byDayListOfYear;
        model.byDayListOfMonth = rule.byDayListOfMonth;
        model.byDayListOfWeek = rule.byDayListOfWeek;
        model.bySetPosList = rule.bySetPosList;
        return model;
    }

    public static CalendarModel convertCalendarModel(CalsdkCalendarModel calendar) {
        CalendarModel model = new CalendarModel();
        model.calendarId = calendar.calendarId;
        model.folderId = calendar.folderId;
        model.version = calendar.version;
        model.timezone = calendar.timezone;
        model.events = calendar.events;
        return model;
    }
}
