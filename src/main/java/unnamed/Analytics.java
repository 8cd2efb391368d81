package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Clicks on the calendar alerts and the remind-later choices, tracked by name.
 */
public final class Analytics {

    private Analytics() {
    }

    private static void track(String name, boolean fromFloat) {
        Map<String, String> props = new HashMap<>();
        props.put("float", String.valueOf(fromFloat));
        TrackerManager.getInstance().ctrlClicked(name, props);
    }

    /** A click on the current page, by its name. */
    public static void trackEvent(String name) {
        TrackerManager.getInstance().ctrlClicked(name, new HashMap<String, String>());
    }

    public static void trackAlertOpen(boolean fromFloat) {
        track("calendar_alert_open", fromFloat);
    }

    public static void trackAlertCalendar(boolean fromFloat) {
        track("calendar_alert_calendar", fromFloat);
    }

    public static void trackAlertDetail(boolean fromFloat) {
        track("calendar_alert_detail", fromFloat);
    }

    public static void trackAlertEvent(boolean fromFloat) {
        track("calendar_alert_event", fromFloat);
    }

    public static void trackAlertUrl(boolean fromFloat) {
        track("calendar_alert_url", fromFloat);
    }

    public static void trackCalendarDetail(boolean fromFloat) {
        track("calendar_detail", fromFloat);
    }

    public static void trackJournal(boolean fromFloat) {
        track("calendar_journal", fromFloat);
    }

    public static void trackKnown(boolean fromFloat) {
        track("calendar_alert_known", fromFloat);
    }
}
