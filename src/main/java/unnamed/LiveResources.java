package unnamed;

/**
 * Resources of the live module, by kind.
 */
public final class LiveResources {
    public static final class AppColor {
        public static final int comment_text_color = R.color.comment_text_color;
        public static final int comment_white_color_alpha_60 = R.color.comment_white_color_alpha_60;
        public static final int text_color_white_alpha_40 = R.color.text_color_white_alpha_40;
        public static final int text_color_white_alpha_60 = R.color.text_color_white_alpha_60;
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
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
        public static final int live_half_player_height = R.dimen.live_half_player_height;
        public static final int live_barrage_list_height_landscape = R.dimen.live_barrage_list_height_landscape;
        public static final int live_barrage_list_height_portrait = R.dimen.live_barrage_list_height_portrait;
        public static final int live_barrgae_input_width_landscape = R.dimen.live_barrgae_input_width_landscape;
        public static final int live_replay_operate_frame_bottom_margin_landscape = R.dimen.live_replay_operate_frame_bottom_margin_landscape;
        public static final int live_replay_operate_frame_bottom_margin_portrait = R.dimen.live_replay_operate_frame_bottom_margin_portrait;
        public static final int live_top_hint_margin_landscape = R.dimen.live_top_hint_margin_landscape;
        public static final int live_top_hint_margin_portrait = R.dimen.live_top_hint_margin_portrait;
        public static final int dp17 = R.dimen.dp17;
        public static final int live_select_devie_width = R.dimen.live_select_devie_width;
        public static final int live_barrage_list_width = R.dimen.live_barrage_list_width;
        public static final int live_top_margin_to_status_bar_portrait = R.dimen.live_top_margin_to_status_bar_portrait;
    }

    public static final class AppDrawable {
        public static final int avsdk_video_btn_pause = R.drawable.avsdk_video_btn_pause;
        public static final int avsdk_video_btn_start = R.drawable.avsdk_video_btn_start;
        public static final int live_icon_barrage_off = R.drawable.live_icon_barrage_off;
        public static final int live_icon_barrage_on = R.drawable.live_icon_barrage_on;
        public static final int bg_live_round_corner_8 = R.drawable.bg_live_round_corner_8;
        public static final int divider_link_mic_manage_list = R.drawable.divider_link_mic_manage_list;
        public static final int live_common_bg = R.drawable.live_common_bg;
        public static final int live_dialog_corner_white_bg = R.drawable.live_dialog_corner_white_bg;
        public static final int live_dialog_corner_white_bottom_left_bg = R.drawable.live_dialog_corner_white_bottom_left_bg;
        public static final int live_dialog_corner_white_left_bg = R.drawable.live_dialog_corner_white_left_bg;
        public static final int live_icon_link_mic_idle = R.drawable.live_icon_link_mic_idle;
        public static final int live_icon_link_mic_linking = R.drawable.live_icon_link_mic_linking;
        public static final int live_icon_camera_off = R.drawable.live_icon_camera_off;
        public static final int live_icon_camera_open = R.drawable.live_icon_camera_open;
    }

    public static final class AppId {
        public static final int layout_half = R.id.layout_half;
        public static final int layout_half_v2 = R.id.layout_half_v2;
        public static final int tv_live_status = R.id.tv_live_status;
        public static final int tv_to_full = R.id.tv_to_full;
        public static final int live_item_view = R.id.live_item_view;
        public static final int tv_tag = R.id.tv_tag;
        public static final int tv_mic_status = R.id.tv_mic_status;
        public static final int tv_nick = R.id.tv_nick;
        public static final int ll_camera_status = R.id.ll_camera_status;
        public static final int ll_member_info = R.id.ll_member_info;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int v_camera_status_bg = R.id.v_camera_status_bg;
        public static final int et_comment = R.id.et_comment;
        public static final int fl_player_container = R.id.fl_player_container;
        public static final int fl_projection_container_v2 = R.id.fl_projection_container_v2;
        public static final int im_barrage_opt = R.id.im_barrage_opt;
        public static final int im_pause_play = R.id.im_pause_play;
        public static final int iv_replay_cover = R.id.iv_replay_cover;
        public static final int layout_barrage = R.id.layout_barrage;
        public static final int layout_bottom_container = R.id.layout_bottom_container;
        public static final int layout_comment_edit = R.id.layout_comment_edit;
        public static final int layout_top_container = R.id.layout_top_container;
        public static final int ll_player_operate = R.id.ll_player_operate;
        public static final int player_loading = R.id.player_loading;
        public static final int recyclerview_barrage = R.id.recyclerview_barrage;
        public static final int rl_biz_container = R.id.rl_biz_container;
        public static final int root = R.id.root;
        public static final int seek_bar_pos = R.id.seek_bar_pos;
        public static final int stub_anchor_extension = R.id.stub_anchor_extension;
        public static final int stub_bottom_tools_extension = R.id.stub_bottom_tools_extension;
        public static final int stub_favor = R.id.stub_favor;
        public static final int stub_favor_count = R.id.stub_favor_count;
        public static final int stub_float_card_extension = R.id.stub_float_card_extension;
        public static final int stub_more_red_dot = R.id.stub_more_red_dot;
        public static final int tv_barrage_input = R.id.tv_barrage_input;
        public static final int tv_current_position = R.id.tv_current_position;
        public static final int tv_float_window = R.id.tv_float_window;
        public static final int tv_function_menu = R.id.tv_function_menu;
        public static final int tv_lock_screen = R.id.tv_lock_screen;
        public static final int tv_move_to_least = R.id.tv_move_to_least;
        public static final int tv_reset_gesture_transform = R.id.tv_reset_gesture_transform;
        public static final int tv_rotate_screen = R.id.tv_rotate_screen;
        public static final int tv_send = R.id.tv_send;
        public static final int tv_speed = R.id.tv_speed;
        public static final int tv_total = R.id.tv_total;
        public static final int view_layer_bottom = R.id.view_layer_bottom;
        public static final int view_layer_top = R.id.view_layer_top;
        public static final int widget_title = R.id.widget_title;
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
        public static final int bottom_action_container = R.id.bottom_action_container;
    }

    public static final class AppString {
        public static final int dt_live_to_full = R.string.dt_live_to_full;
        public static final int dt_live_video_reset = R.string.dt_live_video_reset;
        public static final int dt_live_praise = R.string.dt_live_praise;
        public static final int dt_live_reward_unpaid = R.string.dt_live_reward_unpaid;
        public static final int dt_live_sync_group_msg_tips = R.string.dt_live_sync_group_msg_tips;
        public static final int dt_live_link_mic_poor_net_tip = R.string.dt_live_link_mic_poor_net_tip;
        public static final int dt_live_copied = R.string.dt_live_copied;
        public static final int dt_lv_permission_contact_admin_AT_AT = R.string.dt_lv_permission_contact_admin_AT_AT;
        public static final int sure = R.string.sure;
        public static final int dt_live_member_tag_host = R.string.dt_live_member_tag_host;
        public static final int dt_common_i_know = R.string.dt_common_i_know;
        public static final int dt_common_know = R.string.dt_common_know;
        public static final int dt_flash_minutes_live_convert_ing_tip = R.string.dt_flash_minutes_live_convert_ing_tip;
        public static final int dt_flash_minutes_live_convert_success_tip = R.string.dt_flash_minutes_live_convert_success_tip;
        public static final int dt_flash_minutes_request_fail = R.string.dt_flash_minutes_request_fail;
        public static final int dt_live_double_speed_playing = R.string.dt_live_double_speed_playing;
        public static final int dt_live_rpc_error_and_try_again_later = R.string.dt_live_rpc_error_and_try_again_later;
        public static final int dt_live_snapshot_disable_projection = R.string.dt_live_snapshot_disable_projection;
        public static final int dt_lv_live_setting_share_no_permission = R.string.dt_lv_live_setting_share_no_permission;
        public static final int dt_common_has_sent = R.string.dt_common_has_sent;
        public static final int dt_common_video_to_text = R.string.dt_common_video_to_text;
        public static final int dt_live_audio_background_play = R.string.dt_live_audio_background_play;
        public static final int dt_live_background_play = R.string.dt_live_background_play;
        public static final int dt_live_cannot_full_fill_screen = R.string.dt_live_cannot_full_fill_screen;
        public static final int dt_live_change_speed_success_tips = R.string.dt_live_change_speed_success_tips;
        public static final int dt_live_comment_disable_tips = R.string.dt_live_comment_disable_tips;
        public static final int dt_live_comments = R.string.dt_live_comments;
        public static final int dt_live_disabled = R.string.dt_live_disabled;
        public static final int dt_live_enabled = R.string.dt_live_enabled;
        public static final int dt_live_feedback = R.string.dt_live_feedback;
        public static final int dt_live_feedback_portrait_tips = R.string.dt_live_feedback_portrait_tips;
        public static final int dt_live_fill_screen = R.string.dt_live_fill_screen;
        public static final int dt_live_float_disable_projection = R.string.dt_live_float_disable_projection;
        public static final int dt_live_float_window = R.string.dt_live_float_window;
        public static final int dt_live_full_fill_play = R.string.dt_live_full_fill_play;
        public static final int dt_live_fullscreen_disable_projection = R.string.dt_live_fullscreen_disable_projection;
        public static final int dt_live_mute_comment = R.string.dt_live_mute_comment;
        public static final int dt_live_need_portrait_tip = R.string.dt_live_need_portrait_tip;
        public static final int dt_live_network_poor = R.string.dt_live_network_poor;
        public static final int dt_live_not_fill_screen = R.string.dt_live_not_fill_screen;
        public static final int dt_live_origin_size_play = R.string.dt_live_origin_size_play;
        public static final int dt_live_play_back_time_unreliable = R.string.dt_live_play_back_time_unreliable;
        public static final int dt_live_quick_note = R.string.dt_live_quick_note;
        public static final int dt_live_quick_note_require_portrait_tips = R.string.dt_live_quick_note_require_portrait_tips;
        public static final int dt_live_recover = R.string.dt_live_recover;
        public static final int dt_live_screenshot = R.string.dt_live_screenshot;
        public static final int dt_live_share = R.string.dt_live_share;
        public static final int dt_live_speed_disable_projection = R.string.dt_live_speed_disable_projection;
        public static final int dt_live_watch_count = R.string.dt_live_watch_count;
        public static final int dt_lv_record_play_rate = R.string.dt_lv_record_play_rate;
        public static final int dt_lv_replay_failed = R.string.dt_lv_replay_failed;
        public static final int dt_projection_title = R.string.dt_projection_title;
        public static final int icon_XDS_note = R.string.icon_XDS_note;
        public static final int icon_airplay = R.string.icon_airplay;
        public static final int icon_camera = R.string.icon_camera;
        public static final int icon_headset_line = R.string.icon_headset_line;
        public static final int icon_live_fullscreen_outlined = R.string.icon_live_fullscreen_outlined;
        public static final int icon_live_nofullscreen_outlined = R.string.icon_live_nofullscreen_outlined;
        public static final int icon_lock1_line = R.string.icon_lock1_line;
        public static final int icon_sharefile = R.string.icon_sharefile;
        public static final int icon_smallwindowplayback_outlined = R.string.icon_smallwindowplayback_outlined;
        public static final int icon_star = R.string.icon_star;
        public static final int icon_unlock1_line = R.string.icon_unlock1_line;
        public static final int icon_voice_to_text_line = R.string.icon_voice_to_text_line;
        public static final int lv_replay_comment_placeholder = R.string.lv_replay_comment_placeholder;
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
        public static final int XDS_Share2 = R.string.XDS_Share2;
        public static final int cancel = R.string.cancel;
        public static final int dt_common_cancel = R.string.dt_common_cancel;
        public static final int dt_common_close = R.string.dt_common_close;
        public static final int dt_common_end = R.string.dt_common_end;
        public static final int dt_common_text_refresh = R.string.dt_common_text_refresh;
        public static final int dt_conf_beautify = R.string.dt_conf_beautify;
        public static final int dt_live_audience_close_live_tips = R.string.dt_live_audience_close_live_tips;
        public static final int dt_live_bg_play_disable_projection = R.string.dt_live_bg_play_disable_projection;
        public static final int dt_live_cannot_switch_clarity_by_linkmic = R.string.dt_live_cannot_switch_clarity_by_linkmic;
        public static final int dt_live_clarity_disable_projection = R.string.dt_live_clarity_disable_projection;
        public static final int dt_live_flip_camera = R.string.dt_live_flip_camera;
        public static final int dt_live_group_owner_stop = R.string.dt_live_group_owner_stop;
        public static final int dt_live_link_mic = R.string.dt_live_link_mic;
        public static final int dt_live_network_unavailable_tips = R.string.dt_live_network_unavailable_tips;
        public static final int dt_live_refresh_disable_projection = R.string.dt_live_refresh_disable_projection;
        public static final int dt_live_resolution = R.string.dt_live_resolution;
        public static final int dt_live_reward = R.string.dt_live_reward;
        public static final int dt_live_say_something = R.string.dt_live_say_something;
        public static final int dt_live_stop_group_live = R.string.dt_live_stop_group_live;
        public static final int dt_live_toggle_camera_close = R.string.dt_live_toggle_camera_close;
        public static final int dt_live_toggle_camera_open = R.string.dt_live_toggle_camera_open;
        public static final int dt_live_top_question = R.string.dt_live_top_question;
        public static final int dt_lv_live_report = R.string.dt_lv_live_report;
        public static final int dt_lv_live_reward_message = R.string.dt_lv_live_reward_message;
        public static final int dt_lv_stop_live = R.string.dt_lv_stop_live;
        public static final int dt_lv_stop_live_by_conv_owner = R.string.dt_lv_stop_live_by_conv_owner;
        public static final int dt_lv_stop_live_confirm = R.string.dt_lv_stop_live_confirm;
        public static final int dt_lv_stop_live_retry = R.string.dt_lv_stop_live_retry;
        public static final int icon_Small_window_outlined = R.string.icon_Small_window_outlined;
        public static final int icon_beauty_line = R.string.icon_beauty_line;
        public static final int icon_closed_outlined = R.string.icon_closed_outlined;
        public static final int icon_hd = R.string.icon_hd;
        public static final int icon_jp_screen = R.string.icon_jp_screen;
        public static final int icon_more = R.string.icon_more;
        public static final int icon_question = R.string.icon_question;
        public static final int icon_redpacket = R.string.icon_redpacket;
        public static final int icon_refresh_outlined = R.string.icon_refresh_outlined;
        public static final int icon_switchcamera = R.string.icon_switchcamera;
        public static final int icon_tip_off_outlined = R.string.icon_tip_off_outlined;
        public static final int icon_videomeeting = R.string.icon_videomeeting;
        public static final int more = R.string.more;
        public static final int dt_live_join_group_failed = R.string.dt_live_join_group_failed;
        public static final int dt_live_join_group_wait_for_group_owner_verify = R.string.dt_live_join_group_wait_for_group_owner_verify;
        public static final int dt_lv_no_playback_by_time_less = R.string.dt_lv_no_playback_by_time_less;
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
        public static final int live_portrait_view = R.layout.live_portrait_view;
        public static final int layout_mobilenet_float_play_tips = R.layout.layout_mobilenet_float_play_tips;
        public static final int live_item_functions = R.layout.live_item_functions;
        public static final int live_item_functions_text = R.layout.live_item_functions_text;
        public static final int live_layout_functions_widget = R.layout.live_layout_functions_widget;
        public static final int live_activity_replay_v2 = R.layout.live_activity_replay_v2;
        public static final int layout_float_projection_window = R.layout.layout_float_projection_window;
        public static final int view_live_screen_casting = R.layout.view_live_screen_casting;
        public static final int live_layout_tips = R.layout.live_layout_tips;
        public static final int item_live_link_mic_manage = R.layout.item_live_link_mic_manage;
        public static final int layout_float_window = R.layout.layout_float_window;
        public static final int live_layout_barrage_input_widget = R.layout.live_layout_barrage_input_widget;
        public static final int dialog_linkmic_calling = R.layout.dialog_linkmic_calling;
        public static final int dialog_linkmic_call_list_v2 = R.layout.dialog_linkmic_call_list_v2;
        public static final int dialog_linkmic_call_list = R.layout.dialog_linkmic_call_list;
        public static final int live_member_item_view = R.layout.live_member_item_view;
        public static final int live_layout_decor_view = R.layout.live_layout_decor_view;
    }
}
