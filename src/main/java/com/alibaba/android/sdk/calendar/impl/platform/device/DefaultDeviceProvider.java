/*
 * Supplies device-level facts to the calendar SDK: a fresh random identifier, whether the network
 * is connected, the SDK's calendar folder as cache path, and two recurrence calculations. The
 * recurrence methods hand the work to CalendarInterface and DateUtils and trace their inputs and
 * results. The network type is reported as unknown whatever the real connection is.
 */
package com.alibaba.android.sdk.calendar.impl.platform.device;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.sdk.calendar.auto.CalsdkDeviceProvider;
import com.alibaba.android.sdk.calendar.auto.CalsdkNetworkType;
import com.alibaba.android.sdk.calendar.auto.CalsdkRecurRuleModel;
import com.alibaba.android.sdk.calendar.impl.CalendarSDKManager;
import com.alibaba.android.sdk.calendar.impl.ContextInfo;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.convert.ConvertUtils;
import com.alibaba.android.sdk.calendar.impl.util.DateUtils;
import com.alibaba.android.sdk.calendar.impl.util.TraceUtils;

import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import unnamed.ActivityUtils2;

public class DefaultDeviceProvider implements CalsdkDeviceProvider {
    @Override
    public String getUUID() {
        // Each call returns a new random UUID, so a caller that needs a stable id has to keep the
        // first value.
        return UUID.randomUUID().toString();
    }

    @Override
    public CalsdkNetworkType getNetWorkType() {
        return CalsdkNetworkType.NETWORK_TYPE_UNKNOWN;
    }

    @Override
    public boolean isNetWorkConnect() {
        return ActivityUtils2.isNetworkConnected(ContextInfo.getInstance());
    }

    @Override
    public String getAppCachePath() {
        return CalendarSDKManager.getInstance().getCalendarFolder().getAbsolutePath();
    }

    @Override
    public int getRecurCount(long startTime, long endTime, String timezone, int allDay, CalsdkRecurRuleModel recurRule) {
        // allDay acts as a flag: any positive value means an all-day event, while 0 and negative
        // values mean a timed one. The rule model is converted to the CalendarInterface form
        // before occurrences between startTime and endTime are expanded.
        List<Long> recurrences = CalendarInterface.getInstance().getRecurrences(ConvertUtils.convertRecurRuleModel(recurRule), timezone, allDay > 0, startTime, endTime);

        TraceUtils.trace("[DefaultDeviceProvider] getRecurCount startTime=" + startTime, ",endTime=" + endTime, ",timezone=" + timezone, ",allDayEvent=" + allDay, ",recurRule=" + recurRule, ",recurrences=" + recurrences);
        // A null list from getRecurrences counts as zero occurrences, not as an error.
        if (recurrences != null) {
            return recurrences.size();
        }

        return 0;
    }

    @Override
    public long getUntilTime(String recurrenceId, String timezone) {
        TraceUtils.trace("[DefaultDeviceProvider] getUntilTime recurrenceId=" + recurrenceId, ",timezone=" + timezone);
        // recurrenceId must hold a decimal timestamp, or Long.parseLong throws
        // NumberFormatException. An unknown timezone id makes TimeZone.getTimeZone fall back to
        // GMT instead of failing.
        long endTimeMillis = DateUtils.getDateEndTime(TimeZone.getTimeZone(timezone), Long.parseLong(recurrenceId));
        TraceUtils.trace("[DefaultDeviceProvider] getUntilTime endTimeMillis=" + endTimeMillis);
        return endTimeMillis;
    }
}
