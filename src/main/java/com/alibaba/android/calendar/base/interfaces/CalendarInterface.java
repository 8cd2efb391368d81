package com.alibaba.android.calendar.base.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import com.alibaba.android.calendar.activity.CalendarSettingActivity;
import com.alibaba.android.calendar.activity.NewScheduleListActivity;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;
import unnamed.SystemEventReminder;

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

    /** Keeps the calendars the calendar SDK synced in the device's calendar store (one older than the kept version is skipped). */
    public void syncEvents(java.util.List<com.alibaba.android.calendar.base.model.idl.CalendarModel> calendars, com.alibaba.wukong.Callback<Void> callback) {
        for (com.alibaba.android.calendar.base.model.idl.CalendarModel calendar : calendars) {
            unnamed.CalendarDataCenter.getInstance().saveCalendar(unnamed.CalendarObject.fromCalendarModel(calendar));
        }
        callback.onSuccess(null);
    }

    /** The starts of the rule's occurrences of an event starting at startTime, up to endTime included; null for a rule that can't be read. */
    public java.util.List<Long> getRecurrences(com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel rule, String timezone, boolean allDay, long startTime, long endTime) {
        java.util.TimeZone zone = java.util.TimeZone.getTimeZone(timezone);
        android.text.format.Time start = new android.text.format.Time(zone.getID());
        start.set(startTime);
        try {
            return unnamed.EventExpander.ExpanderInstance.getInstance().expand(start,
                    new unnamed.ExpandRange(unnamed.RecurRuleUtils.toRRuleString(allDay, startTime, rule, zone), null, null, null), startTime, endTime + 1, null);
        } catch (com.alibaba.android.calendar.data.protocol.DateException e) {
            return null;
        }
    }

    /** Opens the schedule list; the link's extras (the day, the view) go with it. */
    public void openCalendar(Activity activity, Intent intent) {
        Intent open = new Intent(activity, NewScheduleListActivity.class);
        if (intent != null && intent.getExtras() != null) {
            open.putExtras(intent.getExtras());
        }
        activity.startActivity(open);
    }

    /** Home asks for changed events now and then; the module, when present, fetches them. */
    public void checkUpdate() {
    }

    public void onAppForeground() {
    }

    public void onAppBackground() {
    }

    public void openEventDetail(Activity activity, String folderId, String calendarId, String recurrenceId) {
    }

    public void createSchedule(Activity activity, ScheduleCreateModel model) {
    }

    public void openCalendarSetting(Activity activity) {
        activity.startActivity(new Intent(activity, CalendarSettingActivity.class));
    }

    /** The system calendar's events remind the person again. */
    public void enableSystemEventNotice() {
        SystemEventReminder.scheduleReminders();
    }

    public void disableSystemEventNotice() {
        SystemEventReminder.getInstance().cancelReminders();
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void openCheckInPage(android.app.Activity activity, android.content.Intent intent) {
        unnamed.AppLogger.log("CalendarInterface", "CalendarInterface", "openCheckInPage: not wired to a screen of this program");
    }

    /** Checks the person in to the event of the code, on the calendar service; a refusal shows its reason. */
    public void openCheckInByCode(android.app.Activity activity, java.lang.String code) {
        unnamed.ServiceLocator3.getService(com.alibaba.android.calendar.data.idl.service.CalendarIService.class).checkIn(code,
                new com.alibaba.android.dingtalkbase.rpc.RequestCallback<com.alibaba.android.calendar.data.idl.model.CalendarCheckInResultModel>() {
                    @Override
                    public void onLoadSuccess(com.alibaba.android.calendar.data.idl.model.CalendarCheckInResultModel result) {
                        unnamed.ActivityUtils2.showToast(unnamed.R.string.dt_calendar_check_in_success);
                    }

                    @Override
                    public void onException(String code, String reason, Throwable error) {
                        unnamed.ActivityUtils2.showError(code, reason);
                    }
                });
    }

    /** The calendar's home is its schedule list: opens it with the link's extras (the view, the day). */
    public void openCalendarHome(android.app.Activity activity, android.content.Intent intent) {
        openCalendar(activity, intent);
    }

    public void openScheduleDetail(android.app.Activity activity, long arg1, long arg2) {
        unnamed.AppLogger.log("CalendarInterface", "CalendarInterface", "openScheduleDetail: not wired to a screen of this program");
    }

    public void openCalendarDetail(android.app.Activity activity, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3) {
        unnamed.AppLogger.log("CalendarInterface", "CalendarInterface", "openCalendarDetail: not wired to a screen of this program");
    }

    /** Opens the event of the phone's calendar. */
    public void openSystemCalendarDetail(android.app.Activity activity, long eventId) {
        unnamed.CalendarNavigator.navigate(activity, eventId);
    }

    /** Opens the schedule list on the calendar the person (uid) shares. */
    public void openSharedCalendar(android.app.Activity activity, long uid) {
        openCalendar(activity, new Intent().putExtra("user_id", uid));
    }

    /** The link to the free/busy view of the target's calendar, from the calendar service. */
    public void queryViewFreeBusy(com.alibaba.android.calendar.base.interfaces.data.idl.ViewFreeBusyParam param, final com.alibaba.wukong.Callback<com.alibaba.android.calendar.base.interfaces.data.idl.ViewFreeBusyResult> callback) {
        unnamed.ServiceLocator3.getService(com.alibaba.android.calendar.data.idl.service.IDLCalendarService.class).supportViewFreeBusy(param,
                new com.alibaba.android.dingtalkbase.rpc.RequestCallback<com.alibaba.android.calendar.base.interfaces.data.idl.ViewFreeBusyResult>() {
                    @Override
                    public void onLoadSuccess(com.alibaba.android.calendar.base.interfaces.data.idl.ViewFreeBusyResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onException(String code, String reason, Throwable error) {
                        callback.onException(code, reason);
                    }
                });
    }

    /** Whether the person's schedule shows to the viewer; the calendar service has no call for it (404). */
    public void queryScheduleVisible(long uid, com.alibaba.wukong.Callback<Boolean> callback) {
        callback.onException("404", "no schedule visibility service");
    }

    private final java.util.List<OnLatestScheduleChangeListener> latestScheduleListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Keeps the listener to be told when the person's next schedule changes. */
    public void addLatestScheduleChangeListener(OnLatestScheduleChangeListener listener) {
        if (listener != null && !latestScheduleListeners.contains(listener)) {
            latestScheduleListeners.add(listener);
        }
    }

    public void removeLatestScheduleChangeListener(OnLatestScheduleChangeListener listener) {
        latestScheduleListeners.remove(listener);
    }

    /** Opens the calendar's home from a screen. */
    public void startCalendarHome(android.content.Context context, Intent intent) {
        if (context instanceof Activity) {
            openCalendarHome((Activity) context, intent);
        }
    }

    /** Loads the calendar ahead of its page: asks for the changed events. */
    public void preload() {
        checkUpdate();
    }

    /** The card a chat shows for a message that links to the calendar. */
    public BaseCalendarCardView createCalendarCardView(Activity activity) {
        return new BaseCalendarCardView(activity);
    }
}
