package com.alibaba.android.sdk.calendar.auto;

/**
 * What the calendar SDK asks the device: ids, the network, its folder and the recurrences of a rule.
 */
public interface CalsdkDeviceProvider {

    String getUUID();

    CalsdkNetworkType getNetWorkType();

    boolean isNetWorkConnect();

    String getAppCachePath();

    int getRecurCount(long startTime, long endTime, String timezone, int allDay, CalsdkRecurRuleModel recurRule);

    long getUntilTime(String recurrenceId, String timezone);
}
