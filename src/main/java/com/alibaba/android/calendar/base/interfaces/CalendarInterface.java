package com.alibaba.android.calendar.base.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the calendar module: without the module nothing opens.
 */
@RegisterPlugin("module_calendar")
public class CalendarInterface extends BaseConfig {

    public static CalendarInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(CalendarInterface.class);
    }

    public static CalendarInterface getInterfaceImpl() {
        return getInstance();
    }

    public void openCalendar(Activity activity, Intent intent) {
    }

    public void openCalendarSetting(Activity activity) {
    }

    public void openEventDetail(Activity activity, String folderId, String calendarId, String recurrenceId) {
    }

    public void createSchedule(Activity activity, ScheduleCreateModel model) {
    }
}
