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
}
