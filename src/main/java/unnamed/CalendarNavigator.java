package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.calendar.system.event.SystemCalendarInstance;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;

/**
 * Opens the pages of calendar alerts: a url, or an event of the system calendar.
 */
public final class CalendarNavigator {
    private static final Uri SYSTEM_EVENTS = Uri.parse("content://com.android.calendar/events");

    private CalendarNavigator() {
    }

    public static void navigate(Context context, String url) {
        navigate(url, context, null);
    }

    /** Opens the url with the extras; nothing for an empty url. */
    public static void navigate(String url, Context context, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /** Opens the detail page of the calendar's event (its folder and unique id), on the day. */
    public static void navigate(Context context, String folderId, String uniqueId, long dayMillis) {
        navigate(Uri.parse("dingtalk://dingtalkclient/page/calendar_detail").buildUpon()
                .appendQueryParameter("folderId", folderId).appendQueryParameter("uniqueId", uniqueId)
                .appendQueryParameter("date", String.valueOf(dayMillis)).build().toString(), context, null);
    }

    public static void navigate(Context context, SystemCalendarInstance instance) {
        if (instance != null) {
            navigate(context, instance.getEventId());
        }
    }

    /** Opens the event of the system calendar. */
    public static void navigate(Context context, long eventId) {
        if (context == null) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(SYSTEM_EVENTS, eventId)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("CalendarNavigator", "no page for " + intent.getData());
        }
    }

    /** Opens the mini app's page; the query goes with it as its url parameters. */
    public static void openMiniApp(Context context, String miniAppId, String page, Bundle query,
                                   String from, String extra, Bundle extras) {
        Uri.Builder url = Uri.parse("dingtalk://dingtalkclient/action/open_mini_app").buildUpon()
                .appendQueryParameter("miniAppId", miniAppId).appendQueryParameter("page", page);
        if (query != null && !query.isEmpty()) {
            Uri.Builder params = new Uri.Builder();
            for (String key : query.keySet()) {
                params.appendQueryParameter(key, String.valueOf(query.get(key)));
            }
            url.appendQueryParameter("query", params.build().getEncodedQuery());
        }
        navigate(url.build().toString(), context, extras);
    }

    /** Opens the calendar's settings, as the drawer's settings rows do. */
    public static void openMoreSettings(android.app.Activity activity) {
        com.alibaba.android.calendar.base.interfaces.CalendarInterface.getInstance().openCalendarSetting(activity);
    }

    /** Opens the mail module's sign-in. */
    public static void openMailLogin(Context context) {
        MailInterface.getInstance().openMailLogin(context);
    }

    /** Opens the creation of an event from start to end. */
    public static void openCreateEvent(android.app.Activity activity, long startMillis, long endMillis) {
        com.alibaba.android.calendar.base.interfaces.ScheduleCreateModel.Builder builder = new com.alibaba.android.calendar.base.interfaces.ScheduleCreateModel.Builder();
        builder.startTime = startMillis;
        builder.endTime = endMillis;
        com.alibaba.android.calendar.base.interfaces.CalendarInterface.getInstance().createSchedule(activity, builder.build());
    }

    /** Opens the creation of a flash meeting: an event titled so, from now, on the day. */
    public static void createFlashMeeting(android.app.Activity activity, CalendarDateConverter date) {
        java.util.Calendar start = date.toCalendar();
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTimeInMillis(ActivityUtils2.currentTimeMillis());
        start.set(java.util.Calendar.HOUR_OF_DAY, now.get(java.util.Calendar.HOUR_OF_DAY));
        start.set(java.util.Calendar.MINUTE, now.get(java.util.Calendar.MINUTE));
        com.alibaba.android.calendar.base.interfaces.ScheduleCreateModel.Builder builder = new com.alibaba.android.calendar.base.interfaces.ScheduleCreateModel.Builder();
        builder.content = activity.getString(AppResources.string.dt_calendar_flash_meeting);
        builder.startTime = start.getTimeInMillis();
        builder.endTime = start.getTimeInMillis() + CalendarCloudSettings.getDefaultDuration() * 60000L;
        com.alibaba.android.calendar.base.interfaces.CalendarInterface.getInstance().createSchedule(activity, builder.build());
    }

    /** Opens the creation of an event on the day, at the next full hour, lasting the default duration. */
    public static void openCreateEvent(android.app.Activity activity, CalendarDateConverter date) {
        if (date == null) {
            return;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTimeInMillis(ActivityUtils2.currentTimeMillis());
        java.util.Calendar start = date.toCalendar();
        start.set(java.util.Calendar.HOUR_OF_DAY, Math.min(23, now.get(java.util.Calendar.HOUR_OF_DAY) + 1));
        openCreateEvent(activity, start.getTimeInMillis(), start.getTimeInMillis() + CalendarCloudSettings.getDefaultDuration() * 60000L);
    }
}
