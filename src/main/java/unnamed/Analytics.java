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

    /** A click of the minutes lists, by its name. */
    public static void click(String name) {
        TrackerManager.getInstance().ctrlClicked(name, new HashMap<String, String>());
    }

    /** A click of the minutes pages, by its name. */
    public static void track(String name) {
        TrackerManager.getInstance().ctrlClicked(name, new HashMap<String, String>());
    }

    /** Clicks of the minutes portal page. */
    public static final class SpmPage {
        public static void trackEvent(String name) {
            TrackerManager.getInstance().ctrlClicked(name, new HashMap<String, String>());
        }
    }

    /** A click on the current page, by its name. */
    public static void trackEvent(String name) {
        TrackerManager.getInstance().ctrlClicked(name, new HashMap<String, String>());
    }

    public static void trackConflictEventToggle() {
        click("calendar_float_conflict_event_toggle");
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

    /** The calendar setting page's clicks. */
    private static void log(String name) {
        TrackerManager.getInstance().ctrlClicked(name, new HashMap<String, String>());
    }

    public static void logOtherAccountClick() {
        log("calendar_setting_other_account");
    }

    public static void logCaldavClick() {
        log("calendar_setting_caldav");
    }

    public static void logWeekStartDayClick() {
        log("calendar_setting_week_start_day");
    }

    public static void logAssistSendClick() {
        log("calendar_setting_assist_send");
    }

    public static void logLunarCalendarClick() {
        log("calendar_setting_lunar");
    }

    public static void logDefaultDurationClick() {
        log("calendar_setting_default_duration");
    }

    public static void logVisibilityClick() {
        log("calendar_setting_visibility");
    }

    public static void logForceSyncClick() {
        log("calendar_setting_force_sync");
    }

    public static void logSettingPageOpen() {
        log("calendar_setting_open");
    }

    public static void logMailCalendarOn() {
        log("calendar_setting_mail_on");
    }

    public static void logMailCalendarOff() {
        log("calendar_setting_mail_off");
    }

    public static void trackFullMonthDetail() {
        trackEvent("calendar_full_month_detail");
    }

    public static void trackEmptyCreateClick() {
        trackEvent("calendar_full_month_empty_create");
    }

    public static void trackFooterCreateClick() {
        trackEvent("calendar_full_month_footer_create");
    }

    public static void trackWeatherClick() {
        trackEvent("calendar_full_month_weather");
    }

    public static void trackOpen() {
        trackEvent("calendar_schedule_open");
    }

    public static void trackOpenFromSource() {
        trackEvent("calendar_schedule_open_from_source");
    }

    public static void trackNativeEventClick() {
        trackEvent("calendar_week_view_native_event");
    }

    public static void trackEventClick() {
        trackEvent("calendar_week_view_event");
    }

    public static void trackRangeChanged() {
        trackEvent("calendar_week_view_range");
    }

    public static void trackWeatherDetailClick() {
        trackEvent("calendar_weather_detail");
    }

    /** The day view: pinch zoom, creating by tap or long press, dragging an event, paging days. */
    public static void trackZoomIn() {
        trackEvent("calendar_day_view_zoom_in");
    }

    public static void trackZoomOut() {
        trackEvent("calendar_day_view_zoom_out");
    }

    public static void trackTapCreate() {
        trackEvent("calendar_day_view_tap_create");
    }

    public static void trackLongPressCreate() {
        trackEvent("calendar_day_view_long_press_create");
    }

    public static void trackLongPressDrag() {
        trackEvent("calendar_day_view_long_press_drag");
    }

    public static void trackCreateRequest() {
        trackEvent("calendar_day_view_create_request");
    }

    public static void trackDayPageSelected() {
        trackEvent("calendar_day_view_page_selected");
    }

    public static void trackTodayClick() {
        trackEvent("calendar_back_today");
    }

    public static void trackThreeDayViewClick() {
        trackEvent("calendar_drawer_three_day_view");
    }

    public static void trackFeedbackShow() {
        trackEvent("calendar_drawer_feedback_show");
    }

    public static void trackFeedbackClose() {
        trackEvent("calendar_drawer_feedback_close");
    }

    /** The schedule page: its header, views and list, by what the person did. */
    public static void trackSettingClick() {
        trackEvent("calendar_setting_click");
    }

    public static void trackDayClick() {
        trackEvent("calendar_day_click");
    }

    public static void trackPageSwipe() {
        trackEvent("calendar_page_swipe");
    }

    public static void trackFullMonthPageSwipe() {
        trackEvent("calendar_full_month_page_swipe");
    }

    public static void trackIndicatorShown() {
        trackEvent("calendar_indicator_shown");
    }

    public static void trackIndicatorClick() {
        trackEvent("calendar_indicator_click");
    }

    public static void trackCreateCalendar() {
        trackEvent("calendar_create_calendar");
    }

    public static void trackCreateInThreeDiurnal() {
        trackEvent("calendar_create_in_three_diurnal");
    }

    public static void trackBackToday() {
        trackEvent("calendar_back_today");
    }

    public static void trackDiurnalModeShown() {
        trackEvent("calendar_diurnal_mode_shown");
    }

    public static void trackListModeShown() {
        trackEvent("calendar_list_mode_shown");
    }

    public static void trackThreeDiurnalModeShown() {
        trackEvent("calendar_three_diurnal_mode_shown");
    }

    public static void trackFullMonthModeShown() {
        trackEvent("calendar_full_month_mode_shown");
    }

    public static void trackShareRiskSeeMore() {
        trackEvent("calendar_share_risk_see_more");
    }

    public static void trackShareRiskLift() {
        trackEvent("calendar_share_risk_lift");
    }

    public static void trackListFling() {
        trackEvent("calendar_list_fling");
    }

    public static void trackCalendarOpen(boolean changed) {
        if (changed) {
            trackEvent("calendar_month_open");
        }
    }

    public static void trackCalendarFold(boolean changed) {
        if (changed) {
            trackEvent("calendar_month_fold");
        }
    }

    /** The remind-later choices of a reminder: one hour, two, three, or when it starts. */
    public static void trackRemindLater60() {
        trackEvent("calendar_remind_later_60");
    }

    public static void trackRemindLater120() {
        trackEvent("calendar_remind_later_120");
    }

    public static void trackRemindLater180() {
        trackEvent("calendar_remind_later_180");
    }

    public static void trackRemindLater0() {
        trackEvent("calendar_remind_later_0");
    }

    /** A remind-later choice from the configured options, by its raw value. */
    public static void trackRemindLaterOption(String option) {
        trackEvent("calendar_remind_later_option_" + option);
    }

    /** The minutes a reminder is put off by, from the float window or not. */
    public static void trackRemindLaterMinutes(int minutes, boolean fromFloat) {
        track("calendar_remind_later_" + minutes + "min", fromFloat);
    }
}
