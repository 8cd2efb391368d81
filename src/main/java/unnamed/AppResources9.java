package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the meeting screens that their classes use.
 */
public class AppResources9 {
    public static final class layout {
        public static final int layout_conf_video_conf_member_mute_setting = R.layout.layout_conf_video_conf_member_mute_setting;
        public static final int teleconf_layout_mozi_video_conf_running_section_no_text = R.layout.teleconf_layout_mozi_video_conf_running_section_no_text;
        public static final int activity_tele_video_conf_mozi = R.layout.activity_tele_video_conf_mozi;
        public static final int fragment_conf_member_search = R.layout.fragment_conf_member_search;
        public static final int layout_conf_member_section = R.layout.layout_conf_member_section;
        public static final int fragment_tele_video_conf_enhance_noise = R.layout.fragment_tele_video_conf_enhance_noise;
    }

    public static final class id {
        public static final int fl_watermark = R.id.fl_watermark;
        public static final int fl_watermark_red_dot = R.id.fl_watermark_red_dot;
        public static final int fl_watermark_status_tv = R.id.fl_watermark_status_tv;
        public static final int tele_video_fragment_host = R.id.tele_video_fragment_host;
        public static final int layout_root = R.id.layout_root;
        public static final int conf_member_search_content = R.id.conf_member_search_content;
        public static final int conf_member_search_empty = R.id.conf_member_search_empty;
        public static final int conf_member_search_loading = R.id.conf_member_search_loading;
        public static final int conf_member_search_list = R.id.conf_member_search_list;
        public static final int conf_member_search_view = R.id.conf_member_search_view;
        public static final int record_empty_img = R.id.record_empty_img;
        public static final int record_empty_txt = R.id.record_empty_txt;
        public static final int fl_conf_dialog_close = R.id.fl_conf_dialog_close;
        public static final int tele_conf_noise_strong = R.id.tele_conf_noise_strong;
        public static final int tele_conf_noise_weak = R.id.tele_conf_noise_weak;
        public static final int tele_conf_noise_close = R.id.tele_conf_noise_close;
    }

    public static final class string {
        public static final int dt_conf_allow_participant_chat = R.string.dt_conf_allow_participant_chat;
        public static final int dt_conf_mozi_chat_open_ban_word_fail = R.string.dt_conf_mozi_chat_open_ban_word_fail;
        public static final int dt_conf_mozi_chat_close_ban_word_fail = R.string.dt_conf_mozi_chat_close_ban_word_fail;
        public static final int df_conf_watermark_not_enabled = R.string.df_conf_watermark_not_enabled;
        public static final int dt_conf_mozi_device_open_message = R.string.dt_conf_mozi_device_open_message;
        public static final int dt_conf_video_auto_mute_more_then_count = R.string.dt_conf_video_auto_mute_more_then_count;
        public static final int dt_conf_invitation_by_host_only = R.string.dt_conf_invitation_by_host_only;
        public static final int icon_setting = R.string.icon_setting;
        public static final int dt_conference_setting = R.string.dt_conference_setting;
        public static final int dt_conf_hide_not_joined_member = R.string.dt_conf_hide_not_joined_member;
        public static final int dt_conf_hide_not_joined_member_hint = R.string.dt_conf_hide_not_joined_member_hint;
        public static final int icon_live = R.string.icon_live;
        public static final int dt_conf_live = R.string.dt_conf_live;
        public static final int dt_conf_live_host_only = R.string.dt_conf_live_host_only;
        public static final int dt_conf_ended = R.string.dt_conf_ended;
        public static final int dt_conf_ended_by_host = R.string.dt_conf_ended_by_host;
        public static final int dt_conf_join_failed = R.string.dt_conf_join_failed;
        public static final int dt_conf_ended_limit = R.string.dt_conf_ended_limit;
        public static final int dt_function_not_support_x86 = R.string.dt_function_not_support_x86;
        public static final int dt_conf_system_mic_muted_tips = R.string.dt_conf_system_mic_muted_tips;
        public static final int dt_conf_system_mic_unmute_confirm = R.string.dt_conf_system_mic_unmute_confirm;
        public static final int dt_conf_system_mic_unmute_reject = R.string.dt_conf_system_mic_unmute_reject;
        public static final int and_conf_voip_record_permission_warn_tip_2 = R.string.and_conf_voip_record_permission_warn_tip_2;
        public static final int and_conf_flash_conf_float_window_permission_warn_tip = R.string.and_conf_flash_conf_float_window_permission_warn_tip;
        public static final int and_conf_camera_permission_warn_tip = R.string.and_conf_camera_permission_warn_tip;
        public static final int dt_conf_virtual_audio_conf_tips = R.string.dt_conf_virtual_audio_conf_tips;
        public static final int dt_common_i_know = R.string.dt_common_i_know;
        public static final int dt_conf_virtual_camera_close_tips = R.string.dt_conf_virtual_camera_close_tips;
        public static final int dt_open_camera = R.string.dt_open_camera;
        public static final int dt_common_cancel = R.string.dt_common_cancel;
        public static final int dt_conf_virtual_review_failure_prompt_title = R.string.dt_conf_virtual_review_failure_prompt_title;
        public static final int dt_conf_virtual_review_failure_prompt_content = R.string.dt_conf_virtual_review_failure_prompt_content;
        public static final int dt_conf_face_beauty_audio_conf_tips = R.string.dt_conf_face_beauty_audio_conf_tips;
        public static final int dt_conf_beautify_camera_close_tips = R.string.dt_conf_beautify_camera_close_tips;
        public static final int dt_conf_join = R.string.dt_conf_join;
        public static final int dt_conf_start = R.string.dt_conf_start;
        public static final int search = R.string.search;
        public static final int dt_conf_search_empty = R.string.dt_conf_search_empty;
        public static final int dt_mozi_high_music_mode = R.string.dt_mozi_high_music_mode;
        public static final int dt_mozi_high_music_mode_detail = R.string.dt_mozi_high_music_mode_detail;
        public static final int dt_switched_to_speaker_mode_hint = R.string.dt_switched_to_speaker_mode_hint;
        public static final int dt_mozi_grid_mode_nine_switched_hint = R.string.dt_mozi_grid_mode_nine_switched_hint;
        public static final int dt_mozi_grid_mode_four_switched_hint = R.string.dt_mozi_grid_mode_four_switched_hint;
    }

    public static final class drawable {
        public static final int mozi_conf_search_empty = R.drawable.mozi_conf_search_empty;
        public static final int teleconf_bg_shape_member_mute_control_cell = R.drawable.teleconf_bg_shape_member_mute_control_cell;
        public static final int bg_running_controller_top_corner_drawable_v2 = R.drawable.bg_running_controller_top_corner_drawable_v2;
        public static final int teleconf_bg_bottom_sheet_top_corner_white = R.drawable.teleconf_bg_bottom_sheet_top_corner_white;
    }

    public static final class color {
        public static final int conf_incoming_call_bg_color = R.color.conf_incoming_call_bg_color;
        public static final int final_dark_common_level1_base_color = R.color.final_dark_common_level1_base_color;
    }

    public static final class anim {
        public static final int conf_slide_buttom_in = R.anim.conf_slide_buttom_in;
        public static final int conf_slide_buttom_out = R.anim.conf_slide_buttom_out;
        public static final int left_in = R.anim.left_in;
        public static final int left_out = R.anim.left_out;
        public static final int right_in = R.anim.right_in;
        public static final int right_out = R.anim.right_out;
    }
}
