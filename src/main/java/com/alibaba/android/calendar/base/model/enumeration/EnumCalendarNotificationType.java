package com.alibaba.android.calendar.base.model.enumeration;

public class EnumCalendarNotificationType {
}
