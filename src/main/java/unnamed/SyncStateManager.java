package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the open schedule views, by local broadcast, that what they show has to be loaded again:
 * the events after a filter or sync change, the mail events, the weather.
 */
public final class SyncStateManager {
    /** Whether a calendar sync is running. */
    static volatile boolean syncing;

    private SyncStateManager() {
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(intent);
    }

    /** The local events are loaded again; a forced load skips the short wait. */
    public static void notifyEventFilterChanged(boolean force) {
        send(new Intent("com.workapp.calendar.reload.instances").putExtra("is_force_refresh", force));
    }

    public static void notifyMailCalendarChanged() {
        send(new Intent("action_reload_mail_event"));
    }

    /** A mail account signed in: its mail events are loaded. */
    /** The device calendars shown changed: their events load again. */
    public static void notifySystemChanged() {
        send(new Intent("com.workapp.ding.reload.system.events"));
    }

    public static void notifyAccountLogin() {
        notifyMailCalendarChanged();
    }

    public static void notifyWeatherChanged() {
        send(new Intent("com.workapp.calendar.show_weather_action"));
    }

    /** A finished sync loads the local events again. */
    public static void setSyncState(boolean running) {
        syncing = running;
        if (!running) {
            notifyEventFilterChanged(true);
        }
    }

    public static boolean isSyncing() {
        return syncing;
    }

    /** The schedule views load what they show again. */
    public static void update() {
        notifyEventFilterChanged(false);
    }
}
