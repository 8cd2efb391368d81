package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The calendar's feature flags, each a switch of the "ding" config module (on unless the config
 * service says otherwise), and the default duration choices the config hands out.
 */
public final class CalendarFlags {

    private CalendarFlags() {
    }

    public static boolean isFontScaleEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_font_scale_android");
    }

    public static boolean isDefaultDurationEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_default_duration_android");
    }

    public static boolean isServerMergedMail() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_server_merged_mail_android");
    }

    /** A JSON array of minutes, e.g. ["15","30","60"]; empty when the config holds none. */
    public static String getDefaultDurationOptions() {
        return GaeaConfigInterface.getInstance().getString("ding", "calendar_default_duration_options", "");
    }

    public static boolean isDefaultRemindEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_default_remind_android");
    }

    public static boolean isMailFolderReadEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_mail_folder_read_android");
    }

    public static boolean isMailSettingHidden() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_mail_setting_hidden_android");
    }

    public static boolean isLunarCalendarEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_lunar_android");
    }

    public static boolean isOtherAccountLoginEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_other_account_login_android");
    }

    public static boolean isVisibilitySettingEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_visibility_setting_android");
    }

    public static boolean isForceSyncEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_force_sync_android");
    }

    public static boolean isLocalCalendarRenameEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_local_calendar_rename_android");
    }

    public static boolean isOfflineTaskEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_offline_task_android");
    }

    public static boolean isCardStyleEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_card_style_android");
    }

    public static boolean isNativeCalendarEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_native_calendar_android");
    }

    /** The schedule's new look: card events, sizes following the calendar's font scale. */
    public static boolean isNewStyle() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_new_style_android");
    }

    /** Hour labels of the day view sit narrow, left of the dividers. */
    public static boolean isCompactHourLabel() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_compact_hour_label_android");
    }

    public static boolean isPureColorBackground() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_pure_color_background_android");
    }

    /** The create button opens a menu (event or flash meeting) instead of creating at once. */
    public static boolean isCreateMenuEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_create_menu_android");
    }

    public static boolean isBlurEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_create_menu_blur_android");
    }

    /** The drawer's guides come one after another, with their steps. */
    public static boolean isNextStepMode() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_guide_next_step_android");
    }

    public static boolean shouldHideHeaderLine() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_drawer_hide_header_line_android");
    }

    /** A mail folder's shown state is kept by the data center, not only on this device. */
    public static boolean isMailSyncEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_mail_folder_sync_android");
    }

    /** The create button's menu has the panel of create choices. */
    public static boolean isFloatActionPanelEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_float_action_panel_android");
    }

    /** The schedule screen draws under the status bar, with a placeholder in its place. */
    public static boolean isImmersiveStatusBarEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_immersive_status_bar_android");
    }

    /** The event float window's second layout, item rows and bottom; its conflicting events. */
    public static boolean isFloatViewV2Enabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_float_view_v2_android");
    }

    public static boolean isFloatItemV2Enabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_float_item_v2_android");
    }

    public static boolean isNewBottomEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_float_new_bottom_android");
    }

    public static boolean isConflictEventsEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_float_conflict_events_android");
    }

    /** The schedule list shows the second version of the schedule page. */
    public static boolean isScheduleV2Enabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_schedule_v2_android");
    }
}
