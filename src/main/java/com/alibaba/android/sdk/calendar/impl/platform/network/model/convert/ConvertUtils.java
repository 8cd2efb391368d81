package com.alibaba.android.sdk.calendar.impl.platform.network.model.convert;

import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.base.model.idl.CalendarUniqueKeyModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkCalendarModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkOperateModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkRecurRuleModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkSyncEventModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkUniqueKeyModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventOperationModel;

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
        model.owner = calendar.owner;
        model.timezone = calendar.timezone;
        model.events = calendar.events;
        return model;
    }

    /** Null for a missing event, or one without its unique id. */
    public static EventModel convertEventModel(CalsdkSyncEventModel event) {
        if (event == null || event.uniqueId == null) {
            return null;
        }
        EventModel model = new EventModel();
        model.folderId = event.folderId;
        model.uniqueId = event.uniqueId;
        model.recurrenceId = event.recurrenceId;
        model.subject = event.subject;
        model.location = event.location;
        model.startTime = event.startTime;
        model.endTime = event.endTime;
        model.allDayEvent = event.allDayEvent;
        return model;
    }

    /** Null for a missing operation, or one without the unique id of its event. */
    public static EventOperationModel convertOperateModel(CalsdkOperateModel operate) {
        if (operate == null || operate.uniqueId == null) {
            return null;
        }
        EventOperationModel model = new EventOperationModel();
        model.uniqueId = operate.uniqueId;
        model.operation = operate.operation;
        return model;
    }

    public static CalendarUniqueKeyModel convertUniqueKeyModel(CalsdkUniqueKeyModel key) {
        CalendarUniqueKeyModel model = new CalendarUniqueKeyModel();
        model.folderId = key.folderId;
        model.uniqueId = key.uniqueId;
        return model;
    }
}
