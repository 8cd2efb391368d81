/*
 * Reads events, reminders and calendars from the Android system calendar provider, deletes events
 * from it, and hands the results to a Callback. Each public entry point first checks its guards
 * and permission on the calling thread, reporting a denial through CallbackUtils.onException, then
 * does the provider work inside a Runnable given to CalendarDataCenter.runOnSystem. Cursor columns
 * are read by position, so each projection array and the index reads that consume it must stay in
 * the same order. queryReminders runs synchronously and is called from inside those runnables to
 * turn reminder minutes into absolute reminder times. The permission helpers count any SDK level
 * below 23 as already granted.
 */
package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.alibaba.android.calendar.system.event.SystemCalendarInstance;
import com.alibaba.android.calendar.system.event.SystemCalendarReminder;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wireless.security.aopsdk.replace.android.content.ContentResolver;
import com.alibaba.wukong.Callback;

import unnamed.AppResources.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 与系统日程有关的工具类
 */
public final class SystemEventUtil {
    /**
     * Columns for the Instances query in queryEvents, read by index 0 to 13 there; inserting or
     * reordering an entry shifts every later getInt/getString/getLong call in that loop.
     */
    static final String[] EVENT_PROJECTION = new String[] { // 系统 eventId
            Instances.EVENT_ID, Events.TITLE, Events.EVENT_LOCATION, Events.CALENDAR_DISPLAY_NAME, Events.ALL_DAY, // 全天事件标识
            Instances.BEGIN, Instances.END, Events.RRULE, Events.VISIBLE, Events.CALENDAR_ACCESS_LEVEL, Events.DESCRIPTION,
            // 系统 calendarId
            Events.CALENDAR_ID, Events.CALENDAR_COLOR, Events.HAS_ALARM };
    /**
     * querySystemEventById reads these by position 0 to 12. The order must stay in step with the
     * indices in that method.
     */
    private static final String[] INSTANCE_PROJECTION = new String[] {
            Instances.TITLE,
            Instances.EVENT_LOCATION,
            Instances.CALENDAR_DISPLAY_NAME,
            Instances.ALL_DAY,
            Instances.DTSTART,
            Instances.DTEND,
            Instances.RRULE,
            Instances.VISIBLE,
            Instances.CALENDAR_ACCESS_LEVEL,
            Instances.DESCRIPTION,
            Instances.CALENDAR_ID,
            Instances.CALENDAR_COLOR,
            Events.DELETED
    };
    /**
     * Read by index 0 to 4 in querySystemCalendars: id, name, color, visible flag, display name.
     */
    private static final String[] CALENDAR_PROJECTION = new String[]{Calendars._ID,
            Calendars.NAME, Calendars.CALENDAR_COLOR, Calendars.VISIBLE, Calendars.CALENDAR_DISPLAY_NAME };

    /**
     * Single column, so queryReminders reads minutes with getInt(0).
     */
    private static final String[] REMINDER_PROJECTION = new String[]{Reminders.MINUTES};

    /**
     * 查询指定 id 的系统日程对象, 提醒时间仅查目标事务的提醒, 如果日程被标记删除, 那么等于删除
     *
     * @param eventId    eventId
     * @param callback   callback
     */
    public static void querySystemEventById(final Context context, final long eventId, final Callback<SystemCalendarInstance> callback) {
        // A null context or callback ends the call with no callback at all, so the caller gets no
        // signal either way.
        if (null == context) {
            return;
        }

        if (null == callback) {
            return;
        }

        if (!hasReadCalendarPermission()) {
            Logger2.log("[SystemEvent]-SystemEventUtil querySystemEventById have no permission to query system calendar db");
            // Permission denial is reported with empty code and message strings, unlike delete
            // failures which use "-1".
            CallbackUtils.onException(callback, "", "");
            return;
        }

        Logger2.log("[SystemEvent]-SystemEventUtil querySystemEventById eventId=", String.valueOf(eventId));

        CalendarDataCenter.getInstance().runOnSystem(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;

                // 查询指定 id 的事件
                Uri.Builder uri = Events.CONTENT_URI.buildUpon();
                // Builds Events.CONTENT_URI/<eventId>, so the query targets one event row rather
                // than its expanded instances; the start and end times read below are therefore
                // the event's DTSTART and DTEND, not a particular occurrence.
                ContentUris.appendId(uri, eventId);

                try {
                    // A thrown query leaves cursor null, which is then reported as a null success
                    // rather than an exception.
                    cursor = ContentResolver.query(context.getContentResolver(), uri.build(), INSTANCE_PROJECTION, null, null, null);
                } catch (Exception e) {
                    ColorLogger.logError("[SystemEvent]-SystemEventUtil querySystemEventById "
                            + " failed", e);
                }

                if (null == cursor) {
                    CallbackUtils.onSuccess(callback, null);
                    return;
                }

                try {
                    // Only the first row is read; an id lookup yields at most one event row.
                    if (cursor.moveToFirst()) {
                        // 如果被标记删除, 那么等同于删除处理
                        String systemCalendarTitle = cursor.getString(0); // 系统日程标题
                        String systemEventLocation = cursor.getString(1); // 系统日程地点
                        String systemCalendarDisplayName = cursor.getString(2); // 系统日历名称
                        boolean allDayFlag = cursor.getInt(3) == 1; // 全天事件标识
                        long startTimeMs = cursor.getLong(4); // 起始时间
                        long endTimeMs = cursor.getLong(5); // 结束时间
                        String rRule = cursor.getString(6); // 周期规则
                        boolean visibleFlag = (cursor.getInt(7) == 1);
                        int calendarAccessLevel = cursor.getInt(8); // 获取用户对此事件的操作权限的级别
                        String description = cursor.getString(9); // 获取日程备注
                        int calendarId = cursor.getInt(10); // 获取日历 id
                        int calendarColor = cursor.getInt(11); // 获取日历颜色
                        boolean deletedFlag = (cursor.getInt(12) == 1);

                        // A row that is not visible or is marked deleted is treated as deleted.
                        // Execution falls through to the null success below.
                        if (visibleFlag && !deletedFlag) {
                            // Reminders are queried here unconditionally, unlike queryEvents which
                            // checks HAS_ALARM and the notice setting first. queryReminders may
                            // return null, which is passed into the instance as is. The color is
                            // passed unchanged, without the stripAlpha step the other queries
                            // apply.
                            CallbackUtils.onSuccess(callback, new SystemCalendarInstance(eventId, systemCalendarTitle,
                                    systemEventLocation, systemCalendarDisplayName, allDayFlag, startTimeMs,
                                    endTimeMs, rRule, calendarAccessLevel, description,
                                    queryReminders(eventId, startTimeMs, allDayFlag), calendarId, calendarColor));

                            return;
                        }
                    }
                } catch (Exception e) {
                    ColorLogger.logError("[SystemEvent]-SystemEventUtil querySystemEventById "
                            + " failed", e);
                } finally {
                    // Closing in finally runs before the return inside the try, so the cursor is
                    // released on the success path too.
                    cursor.close();
                }

                // Reached when there is no row, the row is invisible or deleted, or reading threw. The caller
                // receives null.
                CallbackUtils.onSuccess(callback, null);
            }
        });
    }

    /**
     * 查询实例列表
     *
     * @param calendarIds 系统日历 id 列表
     * @param startTime   日程最小起始时间, 兼容周期性事务
     * @param endTime     日程最大结束时间, 兼容周期性事务
     * @param callback    callback
     */
    public static void queryEvents(final List<String>calendarIds,
                                   final long startTime, final long endTime,
                                   final Callback<List<SystemCalendarInstance>> callback) {
        // Every guard failure reports an exception with empty strings; the checks run in order
        // permission, null list, then the remote system toggle.
        if (!hasReadCalendarPermission()) {
            Logger2.log("[SystemEvent]-SystemEventUtil querySystemEvents have no permission to query system calendar db");
            CallbackUtils.onException(callback, "", "");
            return;
        }

        // Only null is rejected here; an empty list passes and, below, produces no selection at
        // all, so events from every calendar are returned.
        if (null == calendarIds) {
            Logger2.log("[SystemEvent]-SystemEventUtil querySystemEvents calendarIs is null or empty.");
            CallbackUtils.onException(callback, "", "");
            return;
        }

        if (!CalendarCloudSettings.isSystemEnabled()) {
            Logger2.log("[SystemEvent]-SystemEventUtil querySystemEvents systemEventToggle=false");
            CallbackUtils.onException(callback, "", "");
            return;
        }

        // Read once on the calling thread, so all instances in this query use the same setting
        // even if it changes while the query runs.
        final boolean systemEventNoticeToggle = CalendarCloudSettings.isSystemNoticeEnabled(); // 是否 enabled system calendar advance notification
        Logger2.log("[SystemEvent]-SystemEventUtil querySystemEvents ",
                Arrays.toString(calendarIds.toArray()),
                ",startMillis=",
                CalendarDateUtils.formatAbbrevDateWithWeekday(startTime),
                ",endMillis=",
                CalendarDateUtils.formatAbbrevDateWithWeekday(endTime),
                ", systemEventNoticeToggle=" + systemEventNoticeToggle);

        CalendarDataCenter.getInstance().runOnSystem(new Runnable() {
            @Override
            public void run() {
                // Instances.CONTENT_URI takes the range as two path segments, begin then end in
                // milliseconds; the provider expands recurring events into one row per occurrence
                // overlapping that range.
                Uri.Builder builder = Instances.CONTENT_URI.buildUpon(); // 设置时间范围
                ContentUris.appendId(builder, startTime);
                ContentUris.appendId(builder, endTime);
                String select = null;
                String[] selectArgs = null;
                // Builds a parameterised IN clause. For ids ["3", "7"] the loop yields
                // "calendar_id IN ( ? , ?  )" with selectArgs {"3", "7"}, so id values never enter
                // the SQL text.
                if (!calendarIds.isEmpty()) {
                    selectArgs = new String[calendarIds.size()];
                    DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                    sb.append(Events.CALENDAR_ID);
                    sb.append(" IN ( ");
                    for (int index = 0; index < calendarIds.size(); ++index) {
                        sb.append("? ");
                        if (index != calendarIds.size() - 1) {
                            sb.append(", ");
                        }

                        selectArgs[index] = calendarIds.get(index);
                    }

                    sb.append(" )");
                    select = sb.toString();
                }

                // 目前不保证实例同一日程只查询一个
                Cursor cursor = null;
                List<SystemCalendarInstance> instances = new ArrayList<SystemCalendarInstance>();

                try {
                    // Uses the application context from AppContextHolder3 rather than a
                    // caller-supplied one, so this method takes no Context parameter.
                    cursor = ContentResolver.query(AppContextHolder3.getInstance().getApplication().getContentResolver(), builder.build(), EVENT_PROJECTION, select, selectArgs, null);
                } catch (Exception e) {
                    Logger2.log("[SystemEvent]-SystemEventUtil querySystemEvents exception:", CommonUtils.getStackMsg(e));
                    ColorLogger.logError("[SystemEvent]-SystemEventUtil querySystemEvents "
                            + " failed", e);
                }

                // A failed query leaves cursor null and the empty list is still dispatched as a
                // success.
                if (null != cursor) {
                    try {
                        while (cursor.moveToNext()) {
                            // Rows whose VISIBLE column is not 1 are skipped before any other
                            // column is read.
                            boolean visibleFlag = (cursor.getInt(8) == 1);
                            if (visibleFlag) {
                                // getInt truncates the id to 32 bits before widening to long;
                                // querySystemEventById keeps its id as the long passed in.
                                long eventId = cursor.getInt(0); // 系统 eventId
                                String systemCalendarTitle = cursor.getString(1); // 系统日程标题
                                String systemEventLocation = cursor.getString(2); // 系统日程地点
                                String systemCalendarDisplayName = cursor.getString(3); // 系统日历名称
                                boolean allDayFlag = cursor.getInt(4) == 1; // 全天事件标识
                                long startTimeMs = cursor.getLong(5); // 起始时间
                                long endTimeMs = cursor.getLong(6); // 结束时间
                                String rRule = cursor.getString(7); // 周期规则
                                int calendarAccessLevel = cursor.getInt(9); // 获取用户对此事件的操作权限的级别
                                String description = cursor.getString(10); // 获取日程备注
                                int calendarId = cursor.getInt(11); // 获取日历 id
                                int calendarColor = cursor.getInt(12) ; // 获取日历颜色
                                boolean hasAlarm = (cursor.getInt(13) == 1); // 是否有闹钟

                                List<SystemCalendarReminder> reminders = null;
                                // Reminders are queried per row only when the event has an alarm
                                // and the notice setting is on; otherwise an empty, non-null list
                                // is used. Because each occurrence is a separate row, a recurring
                                // event triggers one reminder query per occurrence, each with its
                                // own start time.
                                if (hasAlarm && systemEventNoticeToggle) {
                                    reminders = queryReminders(eventId, startTimeMs, allDayFlag);
                                } else {
                                    reminders = new ArrayList<SystemCalendarReminder>();
                                }

                                SystemCalendarInstance instance = new SystemCalendarInstance(eventId, systemCalendarTitle,
                                        systemEventLocation, systemCalendarDisplayName, allDayFlag, startTimeMs,
                                        endTimeMs, rRule, calendarAccessLevel, description, reminders, calendarId,
                                        CalendarColorUtils.stripAlpha(calendarColor));
                                instances.add(instance);
                            }
                        }
                    } catch (Exception e) {
                        // A failure mid-read stops the loop but keeps the instances already added,
                        // which are still delivered below as a success.
                        Logger2.log("[SystemEvent]-SystemEventUtil querySystemEvents read cursor exception:", CommonUtils.getStackMsg(e));
                    } finally {
                        cursor.close();
                    }
                }

                // The list goes through dispatchCallbackLocal first; whichever outcome it reports
                // is re-posted with runOnSystem before reaching the caller's callback. Progress
                // updates are dropped.
                CalendarDataCenter.getInstance().dispatchCallbackLocal(instances, new Callback<List<SystemCalendarInstance>>() {
                    @Override
                    public void onSuccess(final List<SystemCalendarInstance> data) {
                        CalendarDataCenter.getInstance().runOnSystem(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onException(final String code, final String message) {
                        CalendarDataCenter.getInstance().runOnSystem(new Runnable() {
                            @Override
                            public void run() {
                                callback.onException(code, message);
                            }
                        });
                    }

                    @Override
                    public void onProgress(List<SystemCalendarInstance> data, int progress) {

                    }
                });
            }
        });
    }

    /**
     * Returns null when the id is negative, read permission is missing, or the query yields no
     * cursor; otherwise a list, empty when the event has no reminder rows. A read error partway
     * keeps the reminders built so far.
     */
    static List<SystemCalendarReminder> queryReminders(long eventId, long instanceStart, boolean allDayFlag) {
        if (eventId < 0) {
            return null;
        }

        if (!hasReadCalendarPermission()) {
            Logger2.log("[SystemEvent]-SystemEventUtil queryReminders have no permission to query system calendar db");
            return null;
        }

        Cursor cursor = null;
        try {
            // Reminders.query filters the reminders table by event id, returning one row per
            // reminder set on that event.
            cursor = Reminders.query(AppContextHolder3.getInstance().getApplication().getContentResolver(), eventId,
                    REMINDER_PROJECTION);
        } catch (Exception e) {
            ColorLogger.logError("[SystemEvent]-SystemEventUtil queryReminders "
                    + "failed:", e);
        }

        if (null == cursor) {
            return null;
        }

        List<SystemCalendarReminder> results = new ArrayList<SystemCalendarReminder>();
        try {
            while (cursor.moveToNext()) {
                int reminderMinutes = cursor.getInt(0);
                // 每次查询都需要预处理提醒时间, 实际提醒时间根据分钟与事件起始时间来确定
                long reminderStartMs;
                // Timed events fire relative to the instance start: start 10:00, 15 minutes gives
                // 09:45. All-day events fire relative to the start of that day from
                // CalendarUtils.getDayStart: 1440 minutes gives 00:00 of the previous day.
                if (allDayFlag) {
                    // 提醒时间需要与事件时间一样调整时区
                    long startOfTheDay = CalendarUtils.getDayStart(instanceStart);
                    // The 60000L literal forces long arithmetic, so large minute values do not
                    // overflow int.
                    reminderStartMs = startOfTheDay - reminderMinutes * 60000L;
                    if (CompatChecker.shiftsAllDayReminders()) {
                        // When CompatChecker.shiftsAllDayReminders is true, 32,400,000 ms (nine
                        // hours) is added on top, so the 1440-minute example above becomes 09:00
                        // of the previous day.
                        reminderStartMs = reminderStartMs + 9 * 3600 * 1000L;
                    }
                } else {
                    reminderStartMs = instanceStart - reminderMinutes * 60000L;
                }

                SystemCalendarReminder reminder = new SystemCalendarReminder(eventId, reminderMinutes, reminderStartMs);
                results.add(reminder);
            }

            Logger2.log("[SystemEvent]-SystemEventUtil queryReminders eventId="
                    + eventId,
                    ", reminderMinutes=" + results);
        } catch (Exception e) {
            ColorLogger.logError("[SystemEvent]-SystemEventUtil queryReminders "
                    + "failed:", e);
        } finally {
            // The null check is redundant here since a null cursor returned earlier, but it keeps
            // the finally block independent of that early return.
            if (null != cursor) {
                cursor.close();
            }
        }

        return results;
    }

    public static void deleteEventById(final long eventId, final Callback<Void> callback) {
        // A zero or negative id returns with no callback invoked.
        if (eventId <= 0) {
            return;
        }

        Application application = AppContextHolder3.getInstance().getApplication();
        // Reads as: permission is missing only when the SDK is 23 or higher and WRITE_CALENDAR is
        // not granted; every other case counts as allowed.
        boolean hasDeletePermission = SdkVersionChecker.getSdkVersion(application) >= 23 &&
                !PermissionRequester.hasPermissions(application, Manifest.permission.WRITE_CALENDAR) ? false : true;

        if (!hasDeletePermission) {
            Logger2.log("[SystemEvent]-SystemEventUtil deleteSystemEventById have no permission to delete system calendar db");
            CallbackUtils.onException(callback, "", "");
            return;
        }

        Logger2.log("[SystemEvent]-SystemEventUtil deleteSystemEventById eventId=", String.valueOf(eventId));
        CalendarDataCenter.getInstance().runOnSystem(new Runnable() {
            @Override
            public void run() {
                // deleteExecuted distinguishes a thrown delete from one that ran; the finally
                // block reports the thrown case and the check below stops further handling, so
                // exactly one callback fires per call.
                boolean deleteExecuted = false;
                int result = 0;
                try {
                    // Deleting through Events.CONTENT_URI/<id> as a non-sync-adapter caller lets
                    // the provider mark the row deleted rather than remove it, which is why
                    // querySystemEventById treats the DELETED flag as gone.
                    result = ContentResolver.delete(AppContextHolder3.getInstance().getApplication().getContentResolver(),
                            ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null);
                    deleteExecuted = true;
                } catch (Exception e) {
                    ColorLogger.logError("[SystemEvent]-SystemEventUtil deleteSystemEventById "
                            + " failed", e);
                } finally {
                    if (!deleteExecuted) {
                        CallbackUtils.onException(callback, "-1", "delete failed.");
                    }
                }

                if (!deleteExecuted) {
                    return;
                }

                // Success needs at least one affected row; a delete that ran but matched nothing,
                // for example an unknown id, is reported as the same "-1" failure as a thrown one.
                if (result > 0) {
                    CallbackUtils.onSuccess(callback, null);
                } else {
                    CallbackUtils.onException(callback, "-1", "delete failed.");
                }
            }
        });
    }

    public static boolean hasReadCalendarPermission() {
        Application application = AppContextHolder3.getInstance().getApplication();
        // Runtime permissions begin at SDK 23, so lower levels return true without asking
        // PermissionRequester.
        return SdkVersionChecker.getSdkVersion(application) < 23 ||
                PermissionRequester.hasPermissions(application, Manifest.permission.READ_CALENDAR);
    }

    public static boolean hasLocationPermission() {
        Application application = AppContextHolder3.getInstance().getApplication();
        // Whether both location permissions or either one is needed depends on
        // PermissionRequester.hasPermissions, which receives both.
        return SdkVersionChecker.getSdkVersion(application) < 23 ||
                PermissionRequester.hasPermissions(application, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void querySystemCalendars(final Callback<List<SystemCalendar>> callback) {
        if (!hasReadCalendarPermission()) {
            Logger2.log("[SystemEvent]-SystemEventUtil querySystemCalendar have no permission to read system calendar db");
            CallbackUtils.onException(callback, "", "");
            return;
        }

        Logger2.log("[SystemEvent]-SystemEventUtil querySystemCalendar.");
        CalendarDataCenter.getInstance().runOnSystem(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;

                try {
                    cursor = ContentResolver.query(AppContextHolder3.getInstance().getApplication().getContentResolver(),
                            Calendars.CONTENT_URI, CALENDAR_PROJECTION, null, null, null);
                } catch (Exception e) {
                    ColorLogger.logError("[SystemEvent]-SystemEventUtil querySystemCalendar "
                            + "failed", e);
                }

                // Once permission passes, the callback always gets a success with this list,
                // possibly empty if the query failed or no calendar is visible.
                List<SystemCalendar> results = new ArrayList<SystemCalendar>();
                if (null != cursor) {
                    try {
                        // One counter serves both numbering paths below and starts at 1, so names
                        // continue across rows: a local calendar renamed to suffix 1 followed by a
                        // nameless one gives suffix 2.
                        AtomicInteger counter = new AtomicInteger(1);

                        while (cursor.moveToNext()) {
                            int calendarId = cursor.getInt(0); // calendar 表自增 id
                            String name = cursor.getString(1); // 日历名称
                            int calendarColor = cursor.getInt(2); // 日历颜色
                            boolean visible = (cursor.getInt(3) == 1);
                            String displayName = cursor.getString(4);

                            // When the rename flag is on, calendars whose display name is one of
                            // these two fixed keys get the default name with the next counter
                            // value.
                            if (CalendarFlags.isLocalCalendarRenameEnabled() && ("calendar_displayname_local".equals(displayName) || "calendar_displayname_birthday".equals(displayName))) {
                                displayName = StringFormatter.format(AppContextHolder3.getInstance().getApplication().
                                        getString(Strings.dt_ding_calendar_system_calendar_default_name), String.valueOf(counter.getAndIncrement()));
                            } else if ((CompatChecker.hasUnnamedDefaultCalendar() || CompatChecker.hasMislabeledDefaultCalendar()) && calendarId == 1) {
                                displayName = AppContextHolder3.getInstance().getApplication().getString(Strings.dt_ding_calendar_system_calendar_default_name);
                            }

                            // An empty display name falls back first to NAME, then to a numbered
                            // default name, so every kept calendar has a non-empty label.
                            if (TextUtils.isEmpty(displayName)) {
                                if (!TextUtils.isEmpty(name)) {
                                    displayName = name;
                                }

                                if (TextUtils.isEmpty(displayName)) {
                                    displayName = StringFormatter.format(AppContextHolder3.getInstance().getApplication().
                                            getString(Strings.dt_ding_calendar_system_calendar_default_name), String.valueOf(counter.getAndIncrement()));
                                }
                            }

                            Logger2.log("[SystemEvent]-SystemEventUtil querySystemCalendar "
                                    + "calendarId=",
                                    String.valueOf(calendarId),
                                    ", name=", name,
                                    ",displayName=",
                                    displayName,
                                    ", calendarColor=",
                                    String.valueOf(calendarColor),
                                    ", visible=",
                                    String.valueOf(visible));

                            // Invisible calendars are still renamed and logged, and may consume a
                            // counter value, but are left out of the results.
                            if (visible) {
                                SystemCalendar calendar = new SystemCalendar(calendarId,
                                        displayName, CalendarColorUtils.stripAlpha(calendarColor));
                                results.add(calendar);
                            }
                        }
                    } catch (RuntimeException e) {
                        ColorLogger.logError("[SystemEvent]-SystemEventUtil querySystemCalendar "
                                + "failed", e);
                    } finally {
                        cursor.close();
                    }
                }

                CallbackUtils.onSuccess(callback, results);
            }
        });
    }
}
