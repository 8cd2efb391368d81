package unnamed;

/**
 * The resources that the calendar, ding and minutes screens use, by kind.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class strings {
        public static final int dt_calendar_alert_view_detail = R.string.dt_calendar_alert_view_detail;
        public static final int dt_ding_remind_later_success = R.string.dt_ding_remind_later_success;
        public static final int ding_alert_text_i_known = R.string.ding_alert_text_i_known;
        public static final int dt_calendar_on_going_journal = R.string.dt_calendar_on_going_journal;
        public static final int dt_calendar_ding_schedule_event_remind_happen = R.string.dt_calendar_ding_schedule_event_remind_happen;
        public static final int dt_calendar_remind_later_snooze_at_minutes = R.string.dt_calendar_remind_later_snooze_at_minutes;

        private strings() {
        }
    }

    public static final class Ids {
        public static final int cal_status_bar_placeholder = R.id.cal_status_bar_placeholder;
        public static final int fragment_container = R.id.fragment_container;
        public static final int menu_create = R.id.menu_create;
        public static final int menu_today = R.id.menu_today;
        public static final int float_menu_blur_bg = R.id.float_menu_blur_bg;
        public static final int float_menu_container = R.id.float_menu_container;
        public static final int menu_create_calendar = R.id.menu_create_calendar;
        public static final int menu_create_flash_meeting = R.id.menu_create_flash_meeting;
        public static final int menu_close = R.id.menu_close;
        public static final int item_list = R.id.item_list;
        public static final int start_day_item_title = R.id.start_day_item_title;
        public static final int start_day_item_right_arrow = R.id.start_day_item_right_arrow;
        public static final int edt_input_calendar_model = R.id.edt_input_calendar_model;
        public static final int btn_mock_local_push = R.id.btn_mock_local_push;
        public static final int btn_mock_expand = R.id.btn_mock_expand;
        public static final int btn_sync_unique_event = R.id.btn_sync_unique_event;
        public static final int btn_del_all_calendar = R.id.btn_del_all_calendar;

        private Ids() {
        }
    }

    public static final class Layouts {
        public static final int calendar_activity_new_schedule = R.layout.calendar_activity_new_schedule;
        public static final int calendar_activity_schuedle = R.layout.calendar_activity_schuedle;
        public static final int calendar_activity_schuedle_font_adapter_v2 = R.layout.calendar_activity_schuedle_font_adapter_v2;
        public static final int calendar_activity_setting_list = R.layout.calendar_activity_setting_list;
        public static final int calendar_activity_setting_list_item = R.layout.calendar_activity_setting_list_item;
        public static final int calendar_activity_setting_list_item_font_adapter_v2 = R.layout.calendar_activity_setting_list_item_font_adapter_v2;
        public static final int calendar_activity_local_mock = R.layout.calendar_activity_local_mock;

        private Layouts() {
        }
    }

    public static final class drawable {
        public static final int divider_link_mic_manage_list = R.drawable.divider_link_mic_manage_list;
        public static final int calendar_drawer_radius8_item_bg_selector = R.drawable.calendar_drawer_radius8_item_bg_selector;
        public static final int calendar_drawer_dark_mode_radius8_item_bg_selector = R.drawable.calendar_drawer_dark_mode_radius8_item_bg_selector;

        private drawable() {
        }
    }

    public static final class Drawables {
        public static final int calendar_create_menu_bg = R.drawable.calendar_create_menu_bg;

        private Drawables() {
        }
    }

    public static final class Colors {
        public static final int ui_common_fg_color = R.color.ui_common_fg_color;
        public static final int ui_common_fg_z1_color = R.color.ui_common_fg_z1_color;
        public static final int calendar_create_panel_bg_color = R.color.calendar_create_panel_bg_color;
        public static final int ui_common_gray1_color = R.color.ui_common_gray1_color;
        public static final int ui_common_safe_bg_color = R.color.ui_common_safe_bg_color;

        private Colors() {
        }
    }

    public static final class Strings {
        public static final int dt_calendar_folder_default_selected_msg = R.string.dt_calendar_folder_default_selected_msg;
        public static final int dt_calendar_btn_select_myself_calendar = R.string.dt_calendar_btn_select_myself_calendar;
        public static final int dt_calendar_btn_jump = R.string.dt_calendar_btn_jump;
        public static final int dt_calendar_security_remind_title = R.string.dt_calendar_security_remind_title;
        public static final int dt_calendar_security_remind_see_more = R.string.dt_calendar_security_remind_see_more;
        public static final int dt_calendar_security_remind_click_to_lift = R.string.dt_calendar_security_remind_click_to_lift;
        public static final int icon_left = R.string.icon_left;
        public static final int icon_right = R.string.icon_right;
        public static final int dt_calendar_more_item_AT = R.string.dt_calendar_more_item_AT;
        public static final int dt_ding_calendar_drag_meeting_room_cancel = R.string.dt_ding_calendar_drag_meeting_room_cancel;
        public static final int dt_ding_calendar_drag_meeting_room_desc = R.string.dt_ding_calendar_drag_meeting_room_desc;
        public static final int dt_ding_calendar_drag_meeting_room_title = R.string.dt_ding_calendar_drag_meeting_room_title;
        public static final int dt_ding_calendar_drag_meeting_room_update = R.string.dt_ding_calendar_drag_meeting_room_update;
        public static final int dt_ding_calendar_drag_member_never = R.string.dt_ding_calendar_drag_member_never;
        public static final int dt_ding_calendar_drag_member_notiy = R.string.dt_ding_calendar_drag_member_notiy;
        public static final int dt_ding_calendar_drag_member_slient = R.string.dt_ding_calendar_drag_member_slient;
        public static final int dt_ding_calendar_drag_update_time_title = R.string.dt_ding_calendar_drag_update_time_title;
        public static final int dt_calendar_create_event_default_duration = R.string.dt_calendar_create_event_default_duration;
        public static final int dt_calendar_time_pattern_started_hour_AT = R.string.dt_calendar_time_pattern_started_hour_AT;
        public static final int dt_calendar_time_pattern_started_minute_AT = R.string.dt_calendar_time_pattern_started_minute_AT;
        public static final int dt_calendar_setting_default_duration_30 = R.string.dt_calendar_setting_default_duration_30;
        public static final int dt_calendar_setting_default_duration_60 = R.string.dt_calendar_setting_default_duration_60;
        public static final int dt_calendar_setting_default_duration_120 = R.string.dt_calendar_setting_default_duration_120;
        public static final int dt_calendar_setting_default_duration_180 = R.string.dt_calendar_setting_default_duration_180;
        public static final int dt_calendar_new_list_no_events_in_week_At_At_At = R.string.dt_calendar_new_list_no_events_in_week_At_At_At;
        public static final int dt_schedule_repeat_confirm_dialog_title = R.string.dt_schedule_repeat_confirm_dialog_title;
        public static final int dt_ding_repeat_schedule_dialog_only_one = R.string.dt_ding_repeat_schedule_dialog_only_one;
        public static final int dt_ding_repeat_schedule_dialog_follow_all = R.string.dt_ding_repeat_schedule_dialog_follow_all;
        public static final int dt_meeting_repeat_confirm_dialog_follow_validate = R.string.dt_meeting_repeat_confirm_dialog_follow_validate;
        public static final int dt_ding_calendar_system_calendar_default_name = R.string.dt_ding_calendar_system_calendar_default_name;

        public static final int dt_flash_minutes_note = R.string.dt_flash_minutes_note;
        public static final int dt_flash_minutes_support_language = R.string.dt_flash_minutes_support_language;
        public static final int dt_flash_minutes_suitable_scene = R.string.dt_flash_minutes_suitable_scene;
        public static final int dt_flash_minutes_precautions = R.string.dt_flash_minutes_precautions;
        public static final int dt_flash_minutes_input_title_hint = R.string.dt_flash_minutes_input_title_hint;
        public static final int dt_flash_minutes_no_edit_permission = R.string.dt_flash_minutes_no_edit_permission;
        public static final int dt_flash_minutes_rename_success = R.string.dt_flash_minutes_rename_success;
        public static final int dt_flash_minutes_request_fail = R.string.dt_flash_minutes_request_fail;
        public static final int dt_common_cancel = R.string.dt_common_cancel;
        public static final int dt_common_sure = R.string.dt_common_sure;
        public static final int dt_common_rename = R.string.dt_common_rename;

        public static final int ding_filter_conference_and_schedule = R.string.ding_filter_conference_and_schedule;
        public static final int dt_ding_alert_right_now = R.string.dt_ding_alert_right_now;
        public static final int dt_ding_calendar_alert_upcoming_day_at = R.string.dt_ding_calendar_alert_upcoming_day_at;
        public static final int dt_ding_calendar_alert_upcoming_hour_at = R.string.dt_ding_calendar_alert_upcoming_hour_at;
        public static final int dt_ding_calendar_alert_upcoming_fmt = R.string.dt_ding_calendar_alert_upcoming_fmt;
        public static final int dt_ding_calendar_list_pos_at = R.string.dt_ding_calendar_list_pos_at;

        private Strings() {
        }
    }

    public static final class LayoutIds {
        public static final int fragment_flash_minutes_detail_title = R.layout.fragment_flash_minutes_detail_title;
        public static final int offline_flash_minutes_fragment_detail_countdown = R.layout.offline_flash_minutes_fragment_detail_countdown;
        public static final int offline_flash_minutes_recording_item_layout = R.layout.offline_flash_minutes_recording_item_layout;
        public static final int offline_flash_minutes_common_item_layout = R.layout.offline_flash_minutes_common_item_layout;
        public static final int flash_minutes_potral_list_offline_item_layout = R.layout.flash_minutes_potral_list_offline_item_layout;
        public static final int flash_minutes_potral_list_offline_record_status_item_layout = R.layout.flash_minutes_potral_list_offline_record_status_item_layout;
        public static final int flash_minutes_potral_list_live_item_layout = R.layout.flash_minutes_potral_list_live_item_layout;
        public static final int flash_minutes_potral_list_live_converting_item_layout = R.layout.flash_minutes_potral_list_live_converting_item_layout;
        public static final int flash_minutes_potral_list_live_convert_fail_item_layout = R.layout.flash_minutes_potral_list_live_convert_fail_item_layout;
        public static final int flash_minutes_potral_list_meeting_item_layout = R.layout.flash_minutes_potral_list_meeting_item_layout;
        public static final int flash_minutes_potral_card_offline_item_layout = R.layout.flash_minutes_potral_card_offline_item_layout;
        public static final int flash_minutes_potral_card_offline_record_status_item_layout = R.layout.flash_minutes_potral_card_offline_record_status_item_layout;
        public static final int flash_minutes_potral_card_live_item_layout = R.layout.flash_minutes_potral_card_live_item_layout;
        public static final int flash_minutes_potral_card_live_converting_item_layout = R.layout.flash_minutes_potral_card_live_converting_item_layout;
        public static final int flash_minutes_potral_card_live_convert_failed_item_layout = R.layout.flash_minutes_potral_card_live_convert_failed_item_layout;
        public static final int flash_minutes_potral_card_meeting_item_layout = R.layout.flash_minutes_potral_card_meeting_item_layout;

        private LayoutIds() {
        }
    }

    public static final class ViewIds {
        public static final int title = R.id.title;
        public static final int arrow = R.id.arrow;
        public static final int back_button = R.id.back_button;
        public static final int more_button = R.id.more_button;
        public static final int dt_flash_minutes_prestart = R.id.dt_flash_minutes_prestart;
        public static final int dt_flash_minutes_accurate_speech = R.id.dt_flash_minutes_accurate_speech;
        public static final int dt_flash_minutes_support_language = R.id.dt_flash_minutes_support_language;
        public static final int dt_flash_minutes_suitable_scene = R.id.dt_flash_minutes_suitable_scene;
        public static final int dt_flash_minutes_precautions = R.id.dt_flash_minutes_precautions;
        public static final int dt_flash_minutes_countdown_number = R.id.dt_flash_minutes_countdown_number;

        private ViewIds() {
        }
    }

    public static final class StringIds {
        public static final int dt_flash_minutes_record_finished = R.string.dt_flash_minutes_record_finished;
        public static final int dt_offline_flash_minutes_create_title = R.string.dt_offline_flash_minutes_create_title;
        public static final int dt_common_delete = R.string.dt_common_delete;
        public static final int cancel = R.string.cancel;
        public static final int dt_flash_minutes_mine = R.string.dt_flash_minutes_mine;
        public static final int dt_flash_minutes_shared = R.string.dt_flash_minutes_shared;

        private StringIds() {
        }
    }

    public static final class layout {
        public static final int layout_conf_video_watermark_setting = R.layout.layout_conf_video_watermark_setting;
        public static final int dialog_linkmic_member_manage_list_v2 = R.layout.dialog_linkmic_member_manage_list_v2;
        public static final int item_link_mic_tab = R.layout.item_link_mic_tab;
        public static final int dialog_linkmic_preview = R.layout.dialog_linkmic_preview;
        public static final int layout_conf_video_share_screen_report_setting = R.layout.layout_conf_video_share_screen_report_setting;
        public static final int teleconf_layout_mozi_video_conf_setting_selection = R.layout.teleconf_layout_mozi_video_conf_setting_selection;
        public static final int oa_home_nav_header = R.layout.oa_home_nav_header;
        public static final int calendar_activity_schuedle_font_adapter_v3 = R.layout.calendar_activity_schuedle_font_adapter_v3;
        public static final int calendar_float_action_panel_layout = R.layout.calendar_float_action_panel_layout;
        public static final int calendar_layout_setting = R.layout.calendar_layout_setting;
        public static final int calendar_layout_setting_font_adapter_v2 = R.layout.calendar_layout_setting_font_adapter_v2;
        public static final int calendar_layout_setting_header = R.layout.calendar_layout_setting_header;
        public static final int calendar_layout_setting_header_font_adapter_v2 = R.layout.calendar_layout_setting_header_font_adapter_v2;
        public static final int calendar_item_drawer_folder = R.layout.calendar_item_drawer_folder;
        public static final int calendar_layout_day_events_current_time = R.layout.calendar_layout_day_events_current_time;
        public static final int calendar_layout_day_events_current_time_font_adapter_v2 = R.layout.calendar_layout_day_events_current_time_font_adapter_v2;
        public static final int calendar_item_day_events = R.layout.calendar_item_day_events;
        public static final int calendar_item_day_events_pure_color_background = R.layout.calendar_item_day_events_pure_color_background;
        public static final int calendar_item_day_events_pure_color_background_font_adapter_v2 = R.layout.calendar_item_day_events_pure_color_background_font_adapter_v2;
        public static final int calendar_popup_full_month_calendar_detail = R.layout.calendar_popup_full_month_calendar_detail;
        public static final int calendar_item_full_month_event_footer = R.layout.calendar_item_full_month_event_footer;
        public static final int first_create_dialog_grid_item_layout = R.layout.first_create_dialog_grid_item_layout;
        public static final int first_create_team_tips_layout = R.layout.first_create_team_tips_layout;
    }

    public static final class color {
        public static final int ui_common_inverse_content_fg_color_alpha_56 = R.color.ui_common_inverse_content_fg_color_alpha_56;
        public static final int conf_bottom_sheet_background_color = R.color.conf_bottom_sheet_background_color;
        public static final int final_ui_common_bg_z1_color = R.color.final_ui_common_bg_z1_color;
        public static final int swipe_refresh_color1 = R.color.swipe_refresh_color1;
        public static final int swipe_refresh_color2 = R.color.swipe_refresh_color2;
        public static final int base_color_mask_v2 = R.color.base_color_mask_v2;
        public static final int calendar_create_panel_bg_color = R.color.calendar_create_panel_bg_color;
        public static final int week_view_header_text_color = R.color.week_view_header_text_color;
        public static final int ui_common_line_light_color = R.color.ui_common_line_light_color;
        public static final int ui_common_fg_color = R.color.ui_common_fg_color;
        public static final int ui_common_white1_color = R.color.ui_common_white1_color;
        public static final int ui_common_green1_color = R.color.ui_common_green1_color;
        public static final int ui_common_content_fg_color_alpha_12 = R.color.ui_common_content_fg_color_alpha_12;
        public static final int calendar_full_month_calendar_detail_shadow_color = R.color.calendar_full_month_calendar_detail_shadow_color;
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
        public static final int ui_common_fg_z1_color = R.color.ui_common_fg_z1_color;
        public static final int ui_common_level1_base_color = R.color.ui_common_level1_base_color;
        public static final int ui_common_level2_base_color = R.color.ui_common_level2_base_color;
        public static final int first_create_team_tips_bg_color = R.color.first_create_team_tips_bg_color;
    }

    public static final class id {
        public static final int fl_watermark = R.id.fl_watermark;
        public static final int fl_watermark_red_dot = R.id.fl_watermark_red_dot;
        public static final int fl_watermark_status_tv = R.id.fl_watermark_status_tv;
        public static final int tv_close = R.id.tv_close;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tv_invite = R.id.tv_invite;
        public static final int member_search = R.id.member_search;
        public static final int recycler_view = R.id.recycler_view;
        public static final int tv_empty = R.id.tv_empty;
        public static final int btn_later = R.id.btn_later;
        public static final int btn_request = R.id.btn_request;
        public static final int layout_preview = R.id.layout_preview;
        public static final int selection_title = R.id.selection_title;
        public static final int selection_subtitle = R.id.selection_subtitle;
        public static final int selection_title_icon = R.id.selection_title_icon;
        public static final int selection_checkbox = R.id.selection_checkbox;
        public static final int tv_org_name = R.id.tv_org_name;
        public static final int dtv_arrow = R.id.dtv_arrow;
        public static final int rl_org_icon = R.id.rl_org_icon;
        public static final int tv_red_dot = R.id.tv_red_dot;
        public static final int iv_red_dot = R.id.iv_red_dot;
        public static final int btn_manage = R.id.btn_manage;
        public static final int btn_space_settings = R.id.btn_space_settings;
        public static final int ll_app_center = R.id.ll_app_center;
        public static final int btn_app_center = R.id.btn_app_center;
        public static final int tv_app_center = R.id.tv_app_center;
        public static final int btn_app_center_img = R.id.btn_app_center_img;
        public static final int header = R.id.header;
        public static final int header_setting = R.id.header_setting;
        public static final int calendar_weekday_bar_id = R.id.calendar_weekday_bar_id;
        public static final int calendar_full_month_weekday_bar = R.id.calendar_full_month_weekday_bar;
        public static final int v_shadow_below_full_month_weekday_bar = R.id.v_shadow_below_full_month_weekday_bar;
        public static final int layout_calendar = R.id.layout_calendar;
        public static final int calendar_month_pager = R.id.calendar_month_pager;
        public static final int calendar_week_pager = R.id.calendar_week_pager;
        public static final int calendar_full_month_pager = R.id.calendar_full_month_pager;
        public static final int calendar_day_events_pager = R.id.calendar_day_events_pager;
        public static final int swipe_layout_ding_list = R.id.swipe_layout_ding_list;
        public static final int calendar_list_view = R.id.calendar_list_view;
        public static final int day_and_weekday_stick_layout = R.id.day_and_weekday_stick_layout;
        public static final int v_week_view = R.id.v_week_view;
        public static final int ll_diurnal_indicator_up = R.id.ll_diurnal_indicator_up;
        public static final int iv_diurnal_indicator_up_1 = R.id.iv_diurnal_indicator_up_1;
        public static final int iv_diurnal_indicator_up_2 = R.id.iv_diurnal_indicator_up_2;
        public static final int ll_diurnal_indicator_down = R.id.ll_diurnal_indicator_down;
        public static final int iv_diurnal_indicator_down_1 = R.id.iv_diurnal_indicator_down_1;
        public static final int iv_diurnal_indicator_down_2 = R.id.iv_diurnal_indicator_down_2;
        public static final int loading_indicator = R.id.loading_indicator;
        public static final int ll_menu_root = R.id.ll_menu_root;
        public static final int create_option_menu_root = R.id.create_option_menu_root;
        public static final int ll_receivers_with_shadow = R.id.ll_receivers_with_shadow;
        public static final int lv_receivers = R.id.lv_receivers;
        public static final int v_header_split_top = R.id.v_header_split_top;
        public static final int ll_public_calendar = R.id.ll_public_calendar;
        public static final int ll_day_view = R.id.ll_day_view;
        public static final int ift_day_view = R.id.ift_day_view;
        public static final int ift_day_view_right_arrow = R.id.ift_day_view_right_arrow;
        public static final int ll_3_day_view = R.id.ll_3_day_view;
        public static final int ift_3_day_view = R.id.ift_3_day_view;
        public static final int ift_3_day_view_right_arrow = R.id.ift_3_day_view_right_arrow;
        public static final int ll_month_view = R.id.ll_month_view;
        public static final int ift_month_view = R.id.ift_month_view;
        public static final int ift_month_view_right_arrow = R.id.ift_month_view_right_arrow;
        public static final int ll_list_view = R.id.ll_list_view;
        public static final int ift_list_view = R.id.ift_list_view;
        public static final int ift_list_view_right_arrow = R.id.ift_list_view_right_arrow;
        public static final int header_line_view = R.id.header_line_view;
        public static final int ll_more_setting = R.id.ll_more_setting;
        public static final int v_red_dot = R.id.v_red_dot;
        public static final int item_root = R.id.item_root;
        public static final int cb_folder = R.id.cb_folder;
        public static final int tv_folder_name = R.id.tv_folder_name;
        public static final int rl_current_time = R.id.rl_current_time;
        public static final int tv_current_time = R.id.tv_current_time;
        public static final int v_line = R.id.v_line;
        public static final int ll_all_day = R.id.ll_all_day;
        public static final int v_all_day_events = R.id.v_all_day_events;
        public static final int scroll_view = R.id.scroll_view;
        public static final int iv_arrow_down = R.id.iv_arrow_down;
        public static final int iv_arrow_up = R.id.iv_arrow_up;
        public static final int iv_weather = R.id.iv_weather;
        public static final int lv_events = R.id.lv_events;
        public static final int rl_bg = R.id.rl_bg;
        public static final int rl_empty = R.id.rl_empty;
        public static final int tv_day = R.id.tv_day;
        public static final int tv_empty_create = R.id.tv_empty_create;
        public static final int tv_empty_tips = R.id.tv_empty_tips;
        public static final int tv_lunar_day = R.id.tv_lunar_day;
        public static final int tv_weather_temperature = R.id.tv_weather_temperature;
        public static final int vs_header = R.id.vs_header;
        public static final int header_layout = R.id.header_layout;
        public static final int gridview = R.id.gridview;
        public static final int welcome_text = R.id.welcome_text;
        public static final int app_info = R.id.app_info;
        public static final int know_text_in_header = R.id.know_text_in_header;
        public static final int know_text = R.id.know_text;
        public static final int bottom_tip_layout = R.id.bottom_tip_layout;
        public static final int tip_image = R.id.tip_image;
        public static final int tip_layout = R.id.tip_layout;
    }

    public static final class string {
        public static final int dt_conf_video_collaborative_force_follow_started_toast = R.string.dt_conf_video_collaborative_force_follow_started_toast;
        public static final int dt_mozi_conf_start_following_toast = R.string.dt_mozi_conf_start_following_toast;
        public static final int dt_conf_video_collaborative_force_follow_follower_following_toast = R.string.dt_conf_video_collaborative_force_follow_follower_following_toast;
        public static final int dt_conf_video_collaborative_force_follow_cancelled_toast = R.string.dt_conf_video_collaborative_force_follow_cancelled_toast;
        public static final int dt_conf_video_collaborative_force_follow_cancelled_follower_toast = R.string.dt_conf_video_collaborative_force_follow_cancelled_follower_toast;
        public static final int dt_conf_cooperate_url_fail = R.string.dt_conf_cooperate_url_fail;
        public static final int dt_conf_collaborative_self_sharing_toast = R.string.dt_conf_collaborative_self_sharing_toast;
        public static final int dt_conf_collaborative_sharing_toast = R.string.dt_conf_collaborative_sharing_toast;
        public static final int dt_conf_collaborative_share_end_toast = R.string.dt_conf_collaborative_share_end_toast;
        public static final int dt_conf_mozi_device_open_message = R.string.dt_conf_mozi_device_open_message;
        public static final int df_conf_watermark_not_enabled = R.string.df_conf_watermark_not_enabled;
        public static final int dt_conf_screen_watermark = R.string.dt_conf_screen_watermark;
        public static final int dt_live_audience_count = R.string.dt_live_audience_count;
        public static final int dt_live_audience = R.string.dt_live_audience;
        public static final int dt_live_no_link_member = R.string.dt_live_no_link_member;
        public static final int dt_live_no_audience = R.string.dt_live_no_audience;
        public static final int dt_conf_live_allow_chat = R.string.dt_conf_live_allow_chat;
        public static final int dt_conf_live_link = R.string.dt_conf_live_link;
        public static final int and_copy_to_clipboard = R.string.and_copy_to_clipboard;
        public static final int dt_conf_live_link_copied = R.string.dt_conf_live_link_copied;
        public static final int tab_oa = R.string.tab_oa;
        public static final int icon_ding = R.string.icon_ding;
        public static final int dt_conf_speed_mode = R.string.dt_conf_speed_mode;
        public static final int dt_conf_speed_mode_desc = R.string.dt_conf_speed_mode_desc;
        public static final int flavor_is_support_oa_app_center = R.string.flavor_is_support_oa_app_center;
        public static final int hide_oa_header_menu_icons = R.string.hide_oa_header_menu_icons;
        public static final int dt_mozi_music_mode = R.string.dt_mozi_music_mode;
        public static final int dt_conf_invite_member = R.string.dt_conf_invite_member;
        public static final int dt_conf_invite_member_dingtalk = R.string.dt_conf_invite_member_dingtalk;
        public static final int dt_conf_invite_member_pstn = R.string.dt_conf_invite_member_pstn;
        public static final int dt_mozi_music_mode_detail = R.string.dt_mozi_music_mode_detail;
        public static final int dt_calendar_header_back = R.string.dt_calendar_header_back;
        public static final int dt_calendar_header_setting = R.string.dt_calendar_header_setting;
        public static final int dt_calendar_flash_meeting = R.string.dt_calendar_flash_meeting;
        public static final int ding_alert_text_i_known = R.string.ding_alert_text_i_known;
        public static final int dt_calendar_next_step = R.string.dt_calendar_next_step;
        public static final int dt_calendar_next_step_progress_1_2 = R.string.dt_calendar_next_step_progress_1_2;
        public static final int dt_calendar_next_step_progress_2_2 = R.string.dt_calendar_next_step_progress_2_2;
        public static final int dt_calendar_email_calendar_three_day_tips_title = R.string.dt_calendar_email_calendar_three_day_tips_title;
        public static final int dt_calendar_email_calendar_three_day_tips_text = R.string.dt_calendar_email_calendar_three_day_tips_text;
        public static final int dt_calendar_email_calendar_mail_merged_tips_title = R.string.dt_calendar_email_calendar_mail_merged_tips_title;
        public static final int dt_calendar_email_calendar_mail_merged_tips_text = R.string.dt_calendar_email_calendar_mail_merged_tips_text;
        public static final int dt_calendar_drawer_my_calendars = R.string.dt_calendar_drawer_my_calendars;
        public static final int dt_calendar_drawer_system_calendars = R.string.dt_calendar_drawer_system_calendars;
        public static final int dt_errmsg_network_abnormal = R.string.dt_errmsg_network_abnormal;
        public static final int icon_share_new_fill = R.string.icon_share_new_fill;
        public static final int icon_loca = R.string.icon_loca;
        public static final int icon_meetingroom = R.string.icon_meetingroom;
        public static final int dt_ding_calendar_longpress_drag_create_default_title = R.string.dt_ding_calendar_longpress_drag_create_default_title;
        public static final int dt_calendar_no_schedule = R.string.dt_calendar_no_schedule;
        public static final int dt_ding_calendar_today_no_schedule = R.string.dt_ding_calendar_today_no_schedule;
        public static final int industry = R.string.industry;
        public static final int industry_internet = R.string.industry_internet;
        public static final int industry_computer = R.string.industry_computer;
        public static final int journal_name = R.string.journal_name;
        public static final int journal_app_info = R.string.journal_app_info;
        public static final int approal_name = R.string.approal_name;
        public static final int approal_app_info = R.string.approal_app_info;
        public static final int attendance_name = R.string.attendance_name;
        public static final int attendance_app_info = R.string.attendance_app_info;
        public static final int first_create_team_tip_welcome_text = R.string.first_create_team_tip_welcome_text;
        public static final int icon_speak = R.string.icon_speak;
        public static final int dt_conf_setting_voice_encourage = R.string.dt_conf_setting_voice_encourage;
        public static final int dt_conf_setting_voice_encourage_hint = R.string.dt_conf_setting_voice_encourage_hint;
        public static final int df_conf_vad_service_unavailable = R.string.df_conf_vad_service_unavailable;
        public static final int dt_conf_allow_participant_share = R.string.dt_conf_allow_participant_share;
    }

    public static final class Color2 {
        public static final int ui_common_level2_base_color = R.color.ui_common_level2_base_color;

        private Color2() {
        }
    }

    public static final class IdRes {
        public static final int tv_user_profile_more_action_complain = R.id.tv_user_profile_more_action_complain;
        public static final int tv_user_profile_more_action_cancel = R.id.tv_user_profile_more_action_cancel;
        public static final int flash_minutes_title = R.id.flash_minutes_title;
        public static final int flash_minutes_summary = R.id.flash_minutes_summary;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int tv_avatar_name = R.id.tv_avatar_name;
        public static final int tv_create_time = R.id.tv_create_time;
        public static final int more_menu = R.id.more_menu;
        public static final int keywords_list_layout = R.id.keywords_list_layout;
        public static final int tv_duration = R.id.tv_duration;
        public static final int v_recording = R.id.v_recording;
        public static final int tv_forecast_title = R.id.tv_forecast_title;
        public static final int etv_forecast_content = R.id.etv_forecast_content;
        public static final int tv_forecast_subscribe = R.id.tv_forecast_subscribe;
        public static final int ifv_forecast_subscribed = R.id.ifv_forecast_subscribed;
        public static final int fl_forecast_more_container = R.id.fl_forecast_more_container;
        public static final int fl_forecast_more_brief = R.id.fl_forecast_more_brief;

        public static final int chatting_content_view_container = R.id.chatting_content_view_container;
        public static final int chatting_content_view_stub = R.id.chatting_content_view_stub;
        public static final int chatting_item_hidden_select = R.id.chatting_item_hidden_select;
        public static final int chatting_item_hidden_time = R.id.chatting_item_hidden_time;
        public static final int chatting_time_tv = R.id.chatting_time_tv;
        public static final int chatting_title = R.id.chatting_title;
        public static final int chatting_unreadcount_tv1 = R.id.chatting_unreadcount_tv1;
        public static final int chattting_avatar = R.id.chattting_avatar;
        public static final int custom_role_label_id = R.id.custom_role_label_id;
        public static final int decoration_for_avatar = R.id.decoration_for_avatar;
        public static final int dt_signal = R.id.dt_signal;
        public static final int global_tag_layout = R.id.global_tag_layout;
        public static final int icon_global_tag = R.id.icon_global_tag;
        public static final int icon_msg_top = R.id.icon_msg_top;
        public static final int label_layout = R.id.label_layout;
        public static final int msg_status_tip = R.id.msg_status_tip;
        public static final int msg_tips = R.id.msg_tips;
        public static final int msg_tips_icon = R.id.msg_tips_icon;
        public static final int msg_tips_text = R.id.msg_tips_text;
        public static final int rl_quickly_reply_icon = R.id.rl_quickly_reply_icon;
        public static final int rl_tips = R.id.rl_tips;
        public static final int rl_title = R.id.rl_title;
        public static final int special_tips = R.id.special_tips;
        public static final int stub_new_message_start = R.id.stub_new_message_start;
        public static final int tips_setting = R.id.tips_setting;
        public static final int title_suffix_tips = R.id.title_suffix_tips;
        public static final int title_suffix_tips_2 = R.id.title_suffix_tips_2;
        public static final int tv_at_read_status = R.id.tv_at_read_status;
        public static final int tv_chatting_count_down = R.id.tv_chatting_count_down;
        public static final int tv_msg_start_text = R.id.tv_msg_start_text;
        public static final int user_status_tips = R.id.user_status_tips;
        public static final int vs_view_tips = R.id.vs_view_tips;
        private IdRes() {
        }
    }

    /** The bubbles of the messages a class's teachers send. */
    public static final class EmojiResourceIds {
        public static final int im_chatfrom_teacher_bg_normal = R.drawable.im_chatfrom_teacher_bg_normal;
        public static final int im_chatfrom_teacher_bg_pressed = R.drawable.im_chatfrom_teacher_bg_pressed;

        private EmojiResourceIds() {
        }
    }

    public static final class DrawableIds {
        public static final int flash_minutes_list_keywords_bg = R.drawable.flash_minutes_list_keywords_bg;

        private DrawableIds() {
        }
    }

    public static final class dimen {
        public static final int ding_calendar_full_month_weekday_bar_height = R.dimen.ding_calendar_full_month_weekday_bar_height;
        public static final int ding_calendar_full_month_indicator_height = R.dimen.ding_calendar_full_month_indicator_height;
        public static final int dp15 = R.dimen.dp15;
        public static final int calendar_drawer_right_margin = R.dimen.calendar_drawer_right_margin;
        public static final int calendar_day_events_view_row_height = R.dimen.calendar_day_events_view_row_height;
        public static final int calendar_day_events_view_indicator_width = R.dimen.calendar_day_events_view_indicator_width;
        public static final int calendar_day_events_view_indicator_padding_left = R.dimen.calendar_day_events_view_indicator_padding_left;
        public static final int calendar_day_events_view_divider_margin = R.dimen.calendar_day_events_view_divider_margin;
        public static final int calendar_day_events_view_divider_height = R.dimen.calendar_day_events_view_divider_height;
        public static final int calendar_day_events_view_divider_margin_left_hour_12 = R.dimen.calendar_day_events_view_divider_margin_left_hour_12;
        public static final int calendar_day_events_view_divider_margin_left_hour_24 = R.dimen.calendar_day_events_view_divider_margin_left_hour_24;
        public static final int calendar_day_events_view_current_time_divider_margin_left_hour_12 = R.dimen.calendar_day_events_view_current_time_divider_margin_left_hour_12;
        public static final int calendar_day_events_view_current_time_divider_margin_left_hour_24 = R.dimen.calendar_day_events_view_current_time_divider_margin_left_hour_24;
        public static final int calendar_day_events_view_anchor_hot_zone_radius = R.dimen.calendar_day_events_view_anchor_hot_zone_radius;
        public static final int calendar_day_events_view_anchor_horizon_margin = R.dimen.calendar_day_events_view_anchor_horizon_margin;
        public static final int calendar_day_events_view_first_time_scroll_y_offset = R.dimen.calendar_day_events_view_first_time_scroll_y_offset;
        public static final int calendar_all_day_events_view_scroll_min_show_height = R.dimen.calendar_all_day_events_view_scroll_min_show_height;
        public static final int calendar_day_events_view_padding_right = R.dimen.calendar_day_events_view_padding_right;
        public static final int calendar_day_events_view_title_icon_size = R.dimen.calendar_day_events_view_title_icon_size;
        public static final int calendar_day_events_view_desc_icon_size = R.dimen.calendar_day_events_view_desc_icon_size;
        public static final int calendar_week_view_event_border_width = R.dimen.calendar_week_view_event_border_width;
        public static final int ding_calendar_full_month_arrow_width = R.dimen.ding_calendar_full_month_arrow_width;
        public static final int ding_calendar_full_month_calendar_popup_bg_shadow_blur_radius = R.dimen.ding_calendar_full_month_calendar_popup_bg_shadow_blur_radius;
        public static final int ding_calendar_full_month_calendar_popup_bg_shadow_radius = R.dimen.ding_calendar_full_month_calendar_popup_bg_shadow_radius;
        public static final int ding_calendar_full_month_calendar_popup_bg_shape_radius = R.dimen.ding_calendar_full_month_calendar_popup_bg_shape_radius;
        public static final int dp20 = R.dimen.dp20;
    }

    public static final class Dimens {
        public static final int ding_fab_icon_size = R.dimen.ding_fab_icon_size;
        public static final int calendar_all_day_events_view_anchor_radius = R.dimen.calendar_all_day_events_view_anchor_radius;
        public static final int calendar_all_day_events_view_padding_vertical = R.dimen.calendar_all_day_events_view_padding_vertical;
        public static final int calendar_all_day_events_view_max_height_v2 = R.dimen.calendar_all_day_events_view_max_height_v2;
        public static final int calendar_all_day_events_view_item_height_v2 = R.dimen.calendar_all_day_events_view_item_height_v2;
        public static final int calendar_all_day_events_view_max_height = R.dimen.calendar_all_day_events_view_max_height;
        public static final int calendar_all_day_events_view_item_height = R.dimen.calendar_all_day_events_view_item_height;
    }

    public static final class ColorRes {
        public static final int ui_common_level2_base_color = R.color.ui_common_level2_base_color;
        public static final int kankan_link_color = R.color.circle_link_color;
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
        public static final int ui_common_green1_color = R.color.ui_common_green1_color;

        public static final int im_chat_sys_text = R.color.im_chat_sys_text;
        public static final int ui_common_bg_color = R.color.ui_common_bg_color;
        public static final int ui_common_blue3_color = R.color.ui_common_blue3_color;
        public static final int ui_common_orange1_color = R.color.ui_common_orange1_color;
        public static final int ui_common_white2_color = R.color.ui_common_white2_color;
        private ColorRes() {
        }
    }

    public static final class LayoutRes {
        public static final int dialog_circle_user_profile_more = R.layout.dialog_circle_user_profile_more;
        public static final int feedback_v2_item_tag_in_group = R.layout.feedback_v2_item_tag_in_group;

        private LayoutRes() {
        }
    }

    public static final class StringRes {
        public static final int dt_circle_action_collapse = R.string.dt_circle_action_collapse;
        public static final int dt_circle_action_full_text = R.string.dt_circle_action_full_text;
        public static final int dt_circle_appointment_date_format = R.string.dt_circle_appointment_date_format;
        public static final int dt_circle_appointment = R.string.dt_circle_appointment;
        public static final int dt_circle_appointment_done = R.string.dt_circle_appointment_done;
        public static final int dt_circle_appointment_more = R.string.dt_circle_appointment_more;
        public static final int dt_circle_appointment_cancel = R.string.dt_circle_appointment_cancel;
        public static final int dt_circle_appointment_subscribed = R.string.dt_circle_appointment_subscribed;
        public static final int dt_circle_appointment_cancelled = R.string.dt_circle_appointment_cancelled;
        public static final int dt_common_cancel = R.string.dt_common_cancel;
        public static final int dt_common_sure = R.string.dt_common_sure;
        public static final int adt_feedback_tips_over_limit_input = R.string.adt_feedback_tips_over_limit_input;
        public static final int adt_feedback_tips_empty_input = R.string.adt_feedback_tips_empty_input;
        public static final int adt_feedback_other_problem = R.string.adt_feedback_other_problem;
        public static final int dt_im_text_emotion_recommend = R.string.dt_im_text_emotion_recommend;
        public static final int dt_im_text_emotion_all = R.string.dt_im_text_emotion_all;
        public static final int dt_im_recent_used_emotion = R.string.dt_im_recent_used_emotion;
        public static final int dt_all_emoticons = R.string.dt_all_emoticons;

        public static final int dt_common_ownness = R.string.dt_common_ownness;
        public static final int dt_group_role_added_by = R.string.dt_group_role_added_by;
        public static final int dt_im_click_to_copy_info = R.string.dt_im_click_to_copy_info;
        public static final int icon_assistant = R.string.icon_assistant;
        public static final int icon_star = R.string.icon_star;
        public static final int icon_star_fill = R.string.icon_star_fill;
        public static final int me = R.string.me;
        public static final int user_profile_nick = R.string.user_profile_nick;
        private StringRes() {
        }
    }

    // The live screens' resources (link-mic dialogs and rows, settings switch, slide screen), by kind.
    public static final class AppString {
        public static final int dt_live_player_conflict_tips = R.string.dt_live_player_conflict_tips;
        public static final int XDS_Mute2 = R.string.XDS_Mute2;
        public static final int XDS_Smile = R.string.XDS_Smile;
        public static final int XDS_SmileBeauty = R.string.XDS_SmileBeauty;
        public static final int XDS_Star_tVideo = R.string.XDS_Star_tVideo;
        public static final int XDS_StopVideo = R.string.XDS_StopVideo;
        public static final int XDS_UnMute2 = R.string.XDS_UnMute2;
        public static final int and_wukong_error_param_error = R.string.and_wukong_error_param_error;
        public static final int dt_live_beauty_off = R.string.dt_live_beauty_off;
        public static final int dt_live_beauty_on = R.string.dt_live_beauty_on;
        public static final int dt_live_cancel_mute = R.string.dt_live_cancel_mute;
        public static final int dt_live_invite_tip = R.string.dt_live_invite_tip;
        public static final int dt_live_link_close_camera_beauty_tips = R.string.dt_live_link_close_camera_beauty_tips;
        public static final int dt_live_link_close_camera_switch_tips = R.string.dt_live_link_close_camera_switch_tips;
        public static final int dt_live_link_mic = R.string.dt_live_link_mic;
        public static final int dt_live_link_mic_action_start = R.string.dt_live_link_mic_action_start;
        public static final int dt_live_link_mic_call_dialog_res_title = R.string.dt_live_link_mic_call_dialog_res_title;
        public static final int dt_live_link_mic_calling_countdown = R.string.dt_live_link_mic_calling_countdown;
        public static final int dt_live_member_tag_applying = R.string.dt_live_member_tag_applying;
        public static final int dt_live_member_tag_ban_word = R.string.dt_live_member_tag_ban_word;
        public static final int dt_live_member_tag_calling = R.string.dt_live_member_tag_calling;
        public static final int dt_live_member_tag_connecting = R.string.dt_live_member_tag_connecting;
        public static final int dt_live_member_tag_host = R.string.dt_live_member_tag_host;
        public static final int dt_live_member_tag_main_screen = R.string.dt_live_member_tag_main_screen;
        public static final int dt_live_member_tag_rejected = R.string.dt_live_member_tag_rejected;
        public static final int dt_live_member_tag_share = R.string.dt_live_member_tag_share;
        public static final int dt_live_toggle_camera_close = R.string.dt_live_toggle_camera_close;
        public static final int dt_live_toggle_camera_open = R.string.dt_live_toggle_camera_open;
        public static final int dt_live_txt_mute = R.string.dt_live_txt_mute;
        public static final int dt_lv_linkmic_reject = R.string.dt_lv_linkmic_reject;

        private AppString() {
        }
    }

    public static final class AppColor {
        public static final int live_member_list_tag_border_gray = R.color.live_member_list_tag_border_gray;
        public static final int live_member_list_tag_border_red = R.color.live_member_list_tag_border_red;
        public static final int live_member_list_tag_text_gray = R.color.live_member_list_tag_text_gray;
        public static final int live_member_list_tag_text_red = R.color.live_member_list_tag_text_red;
        public static final int ui_common_fg_color = R.color.ui_common_fg_color;

        private AppColor() {
        }
    }

    public static final class AppId {
        public static final int slide_root = R.id.slide_root;
        public static final int avatar = R.id.avatar;
        public static final int icon_beauty = R.id.icon_beauty;
        public static final int icon_call = R.id.icon_call;
        public static final int icon_camera = R.id.icon_camera;
        public static final int icon_mic = R.id.icon_mic;
        public static final int icon_more = R.id.icon_more;
        public static final int icon_switch_camera = R.id.icon_switch_camera;
        public static final int invite = R.id.invite;
        public static final int nick_name = R.id.nick_name;
        public static final int tag_layout = R.id.tag_layout;
        public static final int tv_accept = R.id.tv_accept;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_beauty = R.id.tv_beauty;
        public static final int tv_camera = R.id.tv_camera;
        public static final int tv_link_mic_tips = R.id.tv_link_mic_tips;
        public static final int tv_mic = R.id.tv_mic;
        public static final int tv_reject = R.id.tv_reject;
        public static final int tv_title = R.id.tv_title;
        public static final int video_container = R.id.video_container;
        public static final int video_shadow = R.id.video_shadow;
        public static final int view_red_dot = R.id.view_red_dot;

        public static final int recyclerview = R.id.recyclerview;
        public static final int tv_move_to_least = R.id.tv_move_to_least;
        public static final int tv_content_normal = R.id.tv_content_normal;
        public static final int tv_content_commerce = R.id.tv_content_commerce;
        public static final int btn_switch = R.id.btn_switch;

        private AppId() {
        }
        public static final int iv_lock = R.id.iv_lock;
    }

    public static final class AppLayout {
        public static final int activity_slide_live = R.layout.activity_slide_live;
        public static final int dialog_linkmic_fans_handle3 = R.layout.dialog_linkmic_fans_handle3;
        public static final int live_link_call_list_apply_item_view = R.layout.live_link_call_list_apply_item_view;
        public static final int live_link_call_list_audience_item_view = R.layout.live_link_call_list_audience_item_view;
        public static final int live_link_call_list_member_item_view = R.layout.live_link_call_list_member_item_view;
        public static final int live_frame_message = R.layout.live_frame_message;
        public static final int activity_public_live = R.layout.activity_public_live;
        public static final int view_setting_switch_item = R.layout.view_setting_switch_item;

        private AppLayout() {
        }
    }

    /** The attributes of the live's setting rows (SettingSwitchItemView). */
    public static final class AppStyleable {
        public static final int[] SettingSwitchItemView = R.styleable.SettingSwitchItemView;
        public static final int SettingSwitchItemView_setting_title = R.styleable.SettingSwitchItemView_setting_title;
        public static final int SettingSwitchItemView_setting_content_normal = R.styleable.SettingSwitchItemView_setting_content_normal;
        public static final int SettingSwitchItemView_setting_content_commerce = R.styleable.SettingSwitchItemView_setting_content_commerce;
        public static final int SettingSwitchItemView_setting_content_normal_visible = R.styleable.SettingSwitchItemView_setting_content_normal_visible;

        private AppStyleable() {
        }
    }

    public static final class DimenRes {
        public static final int im_chat_sys_bg_radius = R.dimen.im_chat_sys_bg_radius;

        private DimenRes() {
        }
    }
}
