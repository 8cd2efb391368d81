package unnamed;

/**
 * Resources of the live module, by kind.
 */
public final class LiveResources {
    public static final class AppColor {
        public static final int live_player_bg = R.color.live_player_bg;
        public static final int live_player_bg_red = R.color.live_player_bg_red;
        public static final int live_player_bg_orange = R.color.live_player_bg_orange;
        public static final int live_player_bg_green = R.color.live_player_bg_green;
        public static final int live_player_bg_cyan = R.color.live_player_bg_cyan;
        public static final int live_player_bg_blue = R.color.live_player_bg_blue;
        public static final int live_bg_item_select = R.color.live_bg_item_select;
        public static final int live_member_list_tag_border_green = R.color.live_member_list_tag_border_green;
        public static final int live_member_list_tag_text_green = R.color.live_member_list_tag_text_green;
        public static final int live_tip_popup_bg_color_dark = R.color.live_tip_popup_bg_color_dark;
        public static final int live_tip_popup_shadow_color_dark = R.color.live_tip_popup_shadow_color_dark;
        public static final int ui_common_content_bg_color = R.color.ui_common_content_bg_color;
        public static final int ui_common_level1_white_text_color = R.color.ui_common_level1_white_text_color;
    }

    public static final class AppDimen {
        public static final int dp17 = R.dimen.dp17;
        public static final int live_select_devie_width = R.dimen.live_select_devie_width;
    }

    public static final class AppDrawable {
        public static final int bg_live_round_corner_8 = R.drawable.bg_live_round_corner_8;
        public static final int divider_link_mic_manage_list = R.drawable.divider_link_mic_manage_list;
        public static final int live_common_bg = R.drawable.live_common_bg;
        public static final int live_dialog_corner_white_bg = R.drawable.live_dialog_corner_white_bg;
        public static final int live_dialog_corner_white_bottom_left_bg = R.drawable.live_dialog_corner_white_bottom_left_bg;
        public static final int live_dialog_corner_white_left_bg = R.drawable.live_dialog_corner_white_left_bg;
        public static final int live_icon_link_mic_idle = R.drawable.live_icon_link_mic_idle;
        public static final int live_icon_link_mic_linking = R.drawable.live_icon_link_mic_linking;
    }

    public static final class AppId {
        public static final int bottom_action_view = R.id.bottom_action_view;
        public static final int btn_action = R.id.btn_action;
        public static final int btn_connect = R.id.btn_connect;
        public static final int container = R.id.container;
        public static final int hands_up_list_view = R.id.hands_up_list_view;
        public static final int indicator = R.id.indicator;
        public static final int iv_status = R.id.iv_status;
        public static final int layout_root = R.id.layout_root;
        public static final int recycler_view = R.id.recycler_view;
        public static final int stub_red_dot = R.id.stub_red_dot;
        public static final int tab_text = R.id.tab_text;
        public static final int tv_accept = R.id.tv_accept;
        public static final int tv_action_1 = R.id.tv_action_1;
        public static final int tv_action_2 = R.id.tv_action_2;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_close = R.id.tv_close;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_end_link_mic = R.id.tv_end_link_mic;
        public static final int tv_icon = R.id.tv_icon;
        public static final int tv_refused = R.id.tv_refused;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_stop_screencast = R.id.tv_stop_screencast;
        public static final int tv_tips = R.id.tv_tips;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_toggle_audio_share = R.id.tv_toggle_audio_share;
        public static final int vg_float_play_tips = R.id.vg_float_play_tips;
        public static final int video_controller_play_layout = R.id.video_controller_play_layout;
        public static final int video_controller_rate = R.id.video_controller_rate;
        public static final int view_action = R.id.view_action;
        public static final int view_icon = R.id.view_icon;
        public static final int view_red_dot = R.id.view_red_dot;
    }

    public static final class AppString {
        public static final int is_live_check_visible_in_oversea = R.string.is_live_check_visible_in_oversea;
        public static final int is_msg_split_channel = R.string.is_msg_split_channel;
        public static final int is_use_pm_sdk_oversea = R.string.is_use_pm_sdk_oversea;
        public static final int and_wukong_error_param_error = R.string.and_wukong_error_param_error;
        public static final int dt_live_all_function_tip = R.string.dt_live_all_function_tip;
        public static final int dt_live_anchor_calling_msg_var1 = R.string.dt_live_anchor_calling_msg_var1;
        public static final int dt_live_anchor_calling_msg_var1_v2 = R.string.dt_live_anchor_calling_msg_var1_v2;
        public static final int dt_live_anchor_cannot_linkmic = R.string.dt_live_anchor_cannot_linkmic;
        public static final int dt_live_anchor_link_mic_version_low_unsupport = R.string.dt_live_anchor_link_mic_version_low_unsupport;
        public static final int dt_live_anchor_not_allow_apply_link_mic = R.string.dt_live_anchor_not_allow_apply_link_mic;
        public static final int dt_live_device_not_support_mcs = R.string.dt_live_device_not_support_mcs;
        public static final int dt_live_float_window_permission_background_tips = R.string.dt_live_float_window_permission_background_tips;
        public static final int dt_live_link_mic_action_local_cancel = R.string.dt_live_link_mic_action_local_cancel;
        public static final int dt_live_link_mic_call_req_list_title = R.string.dt_live_link_mic_call_req_list_title;
        public static final int dt_live_linkmic_hands_up = R.string.dt_live_linkmic_hands_up;
        public static final int dt_live_linkmic_hands_up_cancel = R.string.dt_live_linkmic_hands_up_cancel;
        public static final int dt_live_not_support_multi_linkmic = R.string.dt_live_not_support_multi_linkmic;
        public static final int dt_live_screen_sharing_tips = R.string.dt_live_screen_sharing_tips;
        public static final int dt_live_screen_sharing_tips_simple = R.string.dt_live_screen_sharing_tips_simple;
        public static final int dt_live_sharing_device_audio_trun_on = R.string.dt_live_sharing_device_audio_trun_on;
        public static final int dt_live_sharing_device_audio_turn_off = R.string.dt_live_sharing_device_audio_turn_off;
        public static final int dt_lv_linkmic_ask = R.string.dt_lv_linkmic_ask;
        public static final int dt_lv_linkmic_end = R.string.dt_lv_linkmic_end;
        public static final int dt_lv_linkmic_off_by_anchor = R.string.dt_lv_linkmic_off_by_anchor;
        public static final int dt_lv_linkmic_request = R.string.dt_lv_linkmic_request;
        public static final int dt_lv_viewer_no_wifi = R.string.dt_lv_viewer_no_wifi;
        public static final int unknown_error = R.string.unknown_error;
    }

    public static final class AppStyleable {
        public static final int[] DtLiveSearchButton = R.styleable.DtLiveSearchButton;
        public static final int DtLiveSearchButton_icon_color = R.styleable.DtLiveSearchButton_icon_color;
    }

    public static final class StringRes {
        public static final int dt_live_link_mic_invite_req_tip = R.string.dt_live_link_mic_invite_req_tip;
    }

    public static final class string {
        public static final int dt_common_know = R.string.dt_common_know;
        public static final int dt_common_video_to_text = R.string.dt_common_video_to_text;
        public static final int dt_flash_minutes_live_convert_ing_tip = R.string.dt_flash_minutes_live_convert_ing_tip;
        public static final int dt_flash_minutes_live_convert_success_tip = R.string.dt_flash_minutes_live_convert_success_tip;
        public static final int dt_flash_minutes_request_fail = R.string.dt_flash_minutes_request_fail;
        public static final int dt_live_bg_play_disable_projection = R.string.dt_live_bg_play_disable_projection;
        public static final int dt_live_rpc_error_and_try_again_later = R.string.dt_live_rpc_error_and_try_again_later;
        public static final int dt_live_snapshot_disable_projection = R.string.dt_live_snapshot_disable_projection;
        public static final int dt_lv_linkmic_end = R.string.dt_lv_linkmic_end;
        public static final int dt_lv_live_setting_share_no_permission = R.string.dt_lv_live_setting_share_no_permission;
    }

    public static final class AppLayout {
        public static final int layout_float_projection_window = R.layout.layout_float_projection_window;
        public static final int view_live_screen_casting = R.layout.view_live_screen_casting;
        public static final int live_layout_tips = R.layout.live_layout_tips;
        public static final int item_live_link_mic_manage = R.layout.item_live_link_mic_manage;
        public static final int layout_float_window = R.layout.layout_float_window;
        public static final int live_layout_barrage_input_widget = R.layout.live_layout_barrage_input_widget;
    }
}
