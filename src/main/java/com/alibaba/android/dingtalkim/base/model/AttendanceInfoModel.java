package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A clock-in result sent to a chat: when the person clocked in (millis, as text), on how many days this month
 * (as text), and whether they came on every working day of the month.
 */
public class AttendanceInfoModel implements Serializable {
    public String checkTime;
    public String currentMonthAttendDay;
    public boolean isFullTime;

    public boolean getIsFullTime() {
        return isFullTime;
    }
}
