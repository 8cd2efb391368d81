package unnamed;

/**
 * Resource ids of part user by kind, as the generated R has them. The build switches ("bool") are
 * string resources, read by {@link ConfigUtils}.
 */
public final class ResourceIds4 {

    private ResourceIds4() {
    }

    public static final class drawable {
        public static final int rp_certify_audit = R.drawable.rp_certify_audit;
        public static final int rp_certify_success = R.drawable.rp_certify_success;
        public static final int rp_certify_fail = R.drawable.rp_certify_fail;
        public static final int rp_certify_not = R.drawable.rp_certify_not;
        public static final int user_bg_setting_item = R.drawable.user_bg_setting_item;
    }

    public static final class array {
        public static final int locale_map = R.array.locale_map;
    }

    public static final class bool {
        public static final int is_profile_hide_dingsimcard = R.string.is_profile_hide_dingsimcard;
        public static final int is_support_baxia_intercept = R.string.is_support_baxia_intercept;
        public static final int is_discovery_recruitment_enable = R.string.is_discovery_recruitment_enable;
        public static final int is_show_student_account_register = R.string.is_show_student_account_register;
    }

    public static final class color {
        public static final int ui_common_link_color = R.color.ui_common_link_color;
        public static final int common_red1_hover_color = R.color.common_red1_hover_color;
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
        public static final int ui_common_level1_base_color = R.color.ui_common_level1_base_color;
        public static final int ui_common_level3_base_color = R.color.ui_common_level3_base_color;
    }

    public static final class string {
        public static final int is_profile_hide_personal_certify = R.string.is_profile_hide_personal_certify;
        public static final int dt_self_profile_change_avatar = R.string.dt_self_profile_change_avatar;
        public static final int dt_self_profile_make_avatar = R.string.dt_self_profile_make_avatar;
        public static final int choose_avatar_dlg_restore = R.string.choose_avatar_dlg_restore;
        public static final int choose_avatar_dlg_title = R.string.choose_avatar_dlg_title;
        public static final int copy_to_clipboard = R.string.copy_to_clipboard;
        public static final int chat_copy_is_success = R.string.chat_copy_is_success;
        public static final int dt_user_profile_certify_status_in_audit = R.string.dt_user_profile_certify_status_in_audit;
        public static final int dt_user_pass_certify = R.string.dt_user_pass_certify;
        public static final int dt_user_profile_certify_status_fail = R.string.dt_user_profile_certify_status_fail;
        public static final int dt_user_not_certify = R.string.dt_user_not_certify;
        public static final int my_profile_nick = R.string.my_profile_nick;
        public static final int dt_my_profile_user_nick_blank_hint = R.string.dt_my_profile_user_nick_blank_hint;
        public static final int profile_nick_not_null = R.string.profile_nick_not_null;
        public static final int user_profile_dingding_hint = R.string.user_profile_dingding_hint;
        public static final int and_search_ding = R.string.and_search_ding;
        public static final int change_phone_success = R.string.change_phone_success;
        public static final int dt_common_cancel = R.string.dt_common_cancel;
        public static final int dt_contact_me_please = R.string.dt_contact_me_please;
        public static final int dt_login_find_pwd_other_way_title = R.string.dt_login_find_pwd_other_way_title;
        public static final int dt_login_verify_by_sms_code_title = R.string.dt_login_verify_by_sms_code_title;
        public static final int dt_login_verify_sms_code_untouched_simple_tip = R.string.dt_login_verify_sms_code_untouched_simple_tip;
        public static final int dt_verify_code_customer_service_dialog_msg = R.string.dt_verify_code_customer_service_dialog_msg;
        public static final int failed_ssl_error = R.string.failed_ssl_error;
        public static final int get_verify_code_phone = R.string.get_verify_code_phone;
        public static final int get_verify_code_phone_tip = R.string.get_verify_code_phone_tip;
        public static final int is_support_mail_login = R.string.is_support_mail_login;
        public static final int login_error_phone_code = R.string.login_error_phone_code;
        public static final int login_error_try_again = R.string.login_error_try_again;
        public static final int login_verify_contact_need_verify = R.string.login_verify_contact_need_verify;
        public static final int network_error = R.string.network_error;
        public static final int send_verify_code_again = R.string.send_verify_code_again;
        public static final int server_down = R.string.server_down;
        public static final int sure = R.string.sure;
        public static final int verify_unregister_title = R.string.verify_unregister_title;
        public static final int dt_user_common_error_param_invalid = R.string.dt_user_common_error_param_invalid;
        public static final int dt_all_message = R.string.dt_all_message;
        public static final int dt_av_apns_notificati_close_title = R.string.dt_av_apns_notificati_close_title;
        public static final int dt_contact_shortcut_VIP = R.string.dt_contact_shortcut_VIP;
        public static final int dt_device_adapt_entry_default = R.string.dt_device_adapt_entry_default;
        public static final int dt_device_adapt_entry_desc = R.string.dt_device_adapt_entry_desc;
        public static final int dt_device_adapt_entry_huawei = R.string.dt_device_adapt_entry_huawei;
        public static final int dt_device_adapt_entry_letv = R.string.dt_device_adapt_entry_letv;
        public static final int dt_device_adapt_entry_oppo = R.string.dt_device_adapt_entry_oppo;
        public static final int dt_device_adapt_entry_samsung = R.string.dt_device_adapt_entry_samsung;
        public static final int dt_device_adapt_entry_vivo = R.string.dt_device_adapt_entry_vivo;
        public static final int dt_device_adapt_entry_xiaomi = R.string.dt_device_adapt_entry_xiaomi;
        public static final int dt_device_adapt_name_huawei = R.string.dt_device_adapt_name_huawei;
        public static final int dt_device_adapt_name_letv = R.string.dt_device_adapt_name_letv;
        public static final int dt_device_adapt_name_oppo = R.string.dt_device_adapt_name_oppo;
        public static final int dt_device_adapt_name_samsung = R.string.dt_device_adapt_name_samsung;
        public static final int dt_device_adapt_name_vivo = R.string.dt_device_adapt_name_vivo;
        public static final int dt_device_adapt_name_xiaomi = R.string.dt_device_adapt_name_xiaomi;
        public static final int dt_global_comma = R.string.dt_global_comma;
        public static final int dt_low_power_mode_tip = R.string.dt_low_power_mode_tip;
        public static final int dt_low_power_settings_infos = R.string.dt_low_power_settings_infos;
        public static final int dt_notice_tab_at_me = R.string.dt_notice_tab_at_me;
        public static final int dt_notification_setting_vip_all = R.string.dt_notification_setting_vip_all;
        public static final int dt_notification_setting_vip_me = R.string.dt_notification_setting_vip_me;
        public static final int dt_setting_new_message_notification_desc = R.string.dt_setting_new_message_notification_desc;
        public static final int dt_setting_new_message_notification_v2_desc = R.string.dt_setting_new_message_notification_v2_desc;
        public static final int dt_sing_chat_conversation_msg = R.string.dt_sing_chat_conversation_msg;
        public static final int is_shield_mvp_function = R.string.is_shield_mvp_function;
        public static final int clearing = R.string.clearing;
        public static final int dt_multi_login_close_hint = R.string.dt_multi_login_close_hint;
        public static final int dt_profession_circle_setting = R.string.dt_profession_circle_setting;
        public static final int dt_setting_theme_dark = R.string.dt_setting_theme_dark;
        public static final int dt_setting_theme_follow_sys = R.string.dt_setting_theme_follow_sys;
        public static final int dt_setting_theme_light = R.string.dt_setting_theme_light;
        public static final int guide_more = R.string.guide_more;
        public static final int locale_auto = R.string.locale_auto;
        public static final int setting_common = R.string.setting_common;
        public static final int setting_one_key_turbo = R.string.setting_one_key_turbo;
        public static final int skip_splash = R.string.skip_splash;
        public static final int dt_group_manager_org_wiki_title = R.string.dt_group_manager_org_wiki_title;
        public static final int dt_mindnlu_todo_calendar_popup = R.string.dt_mindnlu_todo_calendar_popup;
        public static final int dt_mindnlu_todo_calendar_title = R.string.dt_mindnlu_todo_calendar_title;
        public static final int dt_setting_bottom_bar_popup = R.string.dt_setting_bottom_bar_popup;
        public static final int dt_setting_bottom_bar_show_more = R.string.dt_setting_bottom_bar_show_more;
        public static final int dt_setting_check_guide = R.string.dt_setting_check_guide;
        public static final int dt_setting_conversation_group_popup = R.string.dt_setting_conversation_group_popup;
        public static final int dt_setting_msg_chat_group = R.string.dt_setting_msg_chat_group;
        public static final int dt_setting_msg_full_screen_voice_popup = R.string.dt_setting_msg_full_screen_voice_popup;
        public static final int dt_setting_msg_search_popup = R.string.dt_setting_msg_search_popup;
        public static final int dt_setting_msg_through_train = R.string.dt_setting_msg_through_train;
        public static final int dt_setting_msg_through_train_popup = R.string.dt_setting_msg_through_train_popup;
        public static final int dt_setting_one_line_mode_popup = R.string.dt_setting_one_line_mode_popup;
        public static final int dt_setting_org_wiki_popup = R.string.dt_setting_org_wiki_popup;
        public static final int dt_setting_search_title = R.string.dt_setting_search_title;
        public static final int dt_setting_shortcut = R.string.dt_setting_shortcut;
        public static final int dt_setting_shortcut_popup = R.string.dt_setting_shortcut_popup;
        public static final int message_voice_fullscreen = R.string.message_voice_fullscreen;
        public static final int setting_one_line_mode = R.string.setting_one_line_mode;
        public static final int type_bottom_more = R.string.type_bottom_more;
        public static final int type_conversation_group = R.string.type_conversation_group;
        public static final int type_full_screen_voice = R.string.type_full_screen_voice;
        public static final int type_msg_search = R.string.type_msg_search;
        public static final int type_msg_shortcut = R.string.type_msg_shortcut;
        public static final int type_msg_train = R.string.type_msg_train;
        public static final int type_one_line_mode = R.string.type_one_line_mode;
        public static final int type_org_wiki = R.string.type_org_wiki;
        public static final int type_smart_todo = R.string.type_smart_todo;
        public static final int audio_to_text = R.string.audio_to_text;
        public static final int dt_general_org_wiki_switch_off = R.string.dt_general_org_wiki_switch_off;
        public static final int dt_general_org_wiki_switch_open = R.string.dt_general_org_wiki_switch_open;
        public static final int dt_setting_msg_setting = R.string.dt_setting_msg_setting;
        public static final int dt_user_setting_switch_modify_fail = R.string.dt_user_setting_switch_modify_fail;
        public static final int XDS_collect_fill = R.string.XDS_collect_fill;
        public static final int XDS_discovery_fill = R.string.XDS_discovery_fill;
        public static final int XDS_fitness_fill = R.string.XDS_fitness_fill;
        public static final int dt_setting_mine_layout = R.string.dt_setting_mine_layout;
        public static final int dt_user_connection_title = R.string.dt_user_connection_title;
        public static final int icon_collect = R.string.icon_collect;
        public static final int icon_discovery = R.string.icon_discovery;
        public static final int icon_kankan = R.string.icon_kankan;
        public static final int icon_kankan_outlined = R.string.icon_kankan_outlined;
        public static final int icon_sport = R.string.icon_sport;
        public static final int dt_setting_clockin = R.string.dt_setting_clockin;
        public static final int dt_setting_doc = R.string.dt_setting_doc;
        public static final int dt_setting_msg_layout = R.string.dt_setting_msg_layout;
        public static final int icon_Attendance = R.string.icon_Attendance;
        public static final int icon_XDS_Documents = R.string.icon_XDS_Documents;
        public static final int cancel = R.string.cancel;
        public static final int dt_close_confirm = R.string.dt_close_confirm;
        public static final int dt_notification_setting_vip_tips = R.string.dt_notification_setting_vip_tips;
        public static final int dt_notification_setting_vip_tips_index = R.string.dt_notification_setting_vip_tips_index;
        public static final int dt_setting_msg_noti_close_title = R.string.dt_setting_msg_noti_close_title;
        public static final int dt_user_notification_close_tips = R.string.dt_user_notification_close_tips;
    }

    public static final class id {
        public static final int item_profile_avatar = R.id.item_profile_avatar;
        public static final int item_profile_nick = R.id.item_profile_nick;
        public static final int item_profile_login_email = R.id.item_profile_login_email;
        public static final int item_profile_phone = R.id.item_profile_phone;
        public static final int item_profile_ding_number = R.id.item_profile_ding_number;
        public static final int item_profile_work_mobile = R.id.item_profile_work_mobile;
        public static final int item_profile_my_family = R.id.item_profile_my_family;
        public static final int item_profile_qr_code_card = R.id.item_profile_qr_code_card;
        public static final int item_profile_work_archives = R.id.item_profile_work_archives;
        public static final int item_profile_my_card_folder = R.id.item_profile_my_card_folder;
        public static final int item_profile_person_certify = R.id.item_profile_person_certify;
        public static final int item_profile_more = R.id.item_profile_more;
        public static final int user_info_avatar = R.id.user_info_avatar;
        public static final int cell_subTitle = R.id.cell_subTitle;
        public static final int iv_ding_simcard = R.id.iv_ding_simcard;
        public static final int tv_help_title = R.id.tv_help_title;
        public static final int at_sound_setting = R.id.at_sound_setting;
        public static final int click_notice_open_con_toggle = R.id.click_notice_open_con_toggle;
        public static final int ding_long_sound_setting = R.id.ding_long_sound_setting;
        public static final int ding_sound_setting = R.id.ding_sound_setting;
        public static final int exclusive_xpn_prompt_setting = R.id.exclusive_xpn_prompt_setting;
        public static final int extension_point_setting = R.id.extension_point_setting;
        public static final int im_message_setting = R.id.im_message_setting;
        public static final int im_sound_setting = R.id.im_sound_setting;
        public static final int li_low_power_settings = R.id.li_low_power_settings;
        public static final int ll_toggle_cell_gcm = R.id.ll_toggle_cell_gcm;
        public static final int message_notice_red_view = R.id.message_notice_red_view;
        public static final int new_msg_notice_tips = R.id.new_msg_notice_tips;
        public static final int new_msg_notice_toggle = R.id.new_msg_notice_toggle;
        public static final int public_account_notify_setting = R.id.public_account_notify_setting;
        public static final int public_account_notify_setting_tips = R.id.public_account_notify_setting_tips;
        public static final int public_circle_notify_setting = R.id.public_circle_notify_setting;
        public static final int public_circle_notify_setting_tips = R.id.public_circle_notify_setting_tips;
        public static final int redpacket_sound_setting = R.id.redpacket_sound_setting;
        public static final int rl_click_notice_open_con = R.id.rl_click_notice_open_con;
        public static final int setting_silence_mode = R.id.setting_silence_mode;
        public static final int special_sound_setting = R.id.special_sound_setting;
        public static final int tc_device_adapt = R.id.tc_device_adapt;
        public static final int toggle_cell_gcm = R.id.toggle_cell_gcm;
        public static final int toggle_cell_receive_notice_response = R.id.toggle_cell_receive_notice_response;
        public static final int toggle_cell_show_notification_detail = R.id.toggle_cell_show_notification_detail;
        public static final int toggle_cell_tele_conf_notice = R.id.toggle_cell_tele_conf_notice;
        public static final int toggle_device_adapt = R.id.toggle_device_adapt;
        public static final int tv_device_adapt_desc = R.id.tv_device_adapt_desc;
        public static final int tv_message_setting_tips = R.id.tv_message_setting_tips;
        public static final int view_message_type = R.id.view_message_type;
        public static final int view_message_type_v2 = R.id.view_message_type_v2;
        public static final int setting_attendance = R.id.setting_attendance;
        public static final int setting_calendar = R.id.setting_calendar;
        public static final int setting_circle = R.id.setting_circle;
        public static final int setting_diagnostics = R.id.setting_diagnostics;
        public static final int setting_font = R.id.setting_font;
        public static final int setting_good_habit = R.id.setting_good_habit;
        public static final int setting_landscape = R.id.setting_landscape;
        public static final int setting_locale = R.id.setting_locale;
        public static final int setting_msg = R.id.setting_msg;
        public static final int setting_multi_login = R.id.setting_multi_login;
        public static final int setting_multi_login_hint = R.id.setting_multi_login_hint;
        public static final int setting_one_key_turbo = R.id.setting_one_key_turbo;
        public static final int setting_recently_used = R.id.setting_recently_used;
        public static final int setting_recently_used_hint = R.id.setting_recently_used_hint;
        public static final int setting_screen_shot_feedback = R.id.setting_screen_shot_feedback;
        public static final int setting_skip_splash = R.id.setting_skip_splash;
        public static final int setting_tele_conf = R.id.setting_tele_conf;
        public static final int setting_theme = R.id.setting_theme;
        public static final int setting_theme_v2 = R.id.setting_theme_v2;
        public static final int setting_timezone = R.id.setting_timezone;
        public static final int setting_use_default_theme = R.id.setting_use_default_theme;
        public static final int setting_use_default_theme_tip = R.id.setting_use_default_theme_tip;
        public static final int setting_work_circle = R.id.setting_work_circle;
        public static final int settings_develop = R.id.settings_develop;
        public static final int setting_chat_manage = R.id.setting_chat_manage;
        public static final int setting_chat_manage_hint = R.id.setting_chat_manage_hint;
        public static final int setting_full_screen_voice = R.id.setting_full_screen_voice;
        public static final int setting_full_screen_voice_hint = R.id.setting_full_screen_voice_hint;
        public static final int setting_intent_recognize = R.id.setting_intent_recognize;
        public static final int setting_intent_recognize_hint = R.id.setting_intent_recognize_hint;
        public static final int setting_message_drag = R.id.setting_message_drag;
        public static final int setting_message_drag_tips = R.id.setting_message_drag_tips;
        public static final int setting_one_line_mode = R.id.setting_one_line_mode;
        public static final int setting_one_line_mode_hint = R.id.setting_one_line_mode_hint;
        public static final int setting_org_wiki = R.id.setting_org_wiki;
        public static final int setting_org_wiki_hint = R.id.setting_org_wiki_hint;
        public static final int setting_secret_chat = R.id.setting_secret_chat;
        public static final int setting_smart_calendar_todo = R.id.setting_smart_calendar_todo;
        public static final int setting_smart_calendar_todo_hint = R.id.setting_smart_calendar_todo_hint;
        public static final int item_setting_checkbox = R.id.item_setting_checkbox;
        public static final int item_setting_left_icon = R.id.item_setting_left_icon;
        public static final int item_setting_left_iconfont = R.id.item_setting_left_iconfont;
        public static final int item_setting_switch = R.id.item_setting_switch;
        public static final int item_setting_title = R.id.item_setting_title;
        public static final int setting_mine_discovery = R.id.setting_mine_discovery;
        public static final int setting_mine_favorite = R.id.setting_mine_favorite;
        public static final int setting_mine_fitness = R.id.setting_mine_fitness;
        public static final int setting_mine_kankan = R.id.setting_mine_kankan;
        public static final int setting_conversation_group_hint = R.id.setting_conversation_group_hint;
        public static final int setting_msg_chat_group = R.id.setting_msg_chat_group;
        public static final int setting_msg_group_manager = R.id.setting_msg_group_manager;
        public static final int setting_msg_through_train = R.id.setting_msg_through_train;
        public static final int setting_msg_train_container = R.id.setting_msg_train_container;
        public static final int setting_msg_train_hint = R.id.setting_msg_train_hint;
        public static final int setting_pull_down_miniapp = R.id.setting_pull_down_miniapp;
        public static final int setting_shortcut = R.id.setting_shortcut;
        public static final int setting_shortcut_calendar = R.id.setting_shortcut_calendar;
        public static final int setting_shortcut_ding = R.id.setting_shortcut_ding;
        public static final int setting_shortcut_doc = R.id.setting_shortcut_doc;
        public static final int setting_shortcut_hint = R.id.setting_shortcut_hint;
        public static final int setting_shortcut_todo = R.id.setting_shortcut_todo;
        public static final int btn_sure = R.id.btn_sure;
        public static final int cell_toggle = R.id.cell_toggle;
        public static final int check_box_at = R.id.check_box_at;
        public static final int check_box_ding = R.id.check_box_ding;
        public static final int check_box_normal = R.id.check_box_normal;
        public static final int check_box_single_chat = R.id.check_box_single_chat;
        public static final int check_box_vip_all = R.id.check_box_vip_all;
        public static final int check_box_vip_with_me = R.id.check_box_vip_with_me;
        public static final int ll_at = R.id.ll_at;
        public static final int ll_ding = R.id.ll_ding;
        public static final int ll_normal = R.id.ll_normal;
        public static final int ll_single_chat = R.id.ll_single_chat;
        public static final int ll_vip_all = R.id.ll_vip_all;
        public static final int ll_vip_with_me = R.id.ll_vip_with_me;
        public static final int toggle_cell_at_message = R.id.toggle_cell_at_message;
        public static final int toggle_cell_ding_message = R.id.toggle_cell_ding_message;
        public static final int toggle_cell_normal_message = R.id.toggle_cell_normal_message;
        public static final int toggle_cell_vip_message = R.id.toggle_cell_vip_message;
        public static final int tv_vip_tips = R.id.tv_vip_tips;
    }

    public static final class layout {
        public static final int fragment_my_profile = R.layout.fragment_my_profile;
        public static final int item_user_profile_avatar = R.layout.item_user_profile_avatar;
        public static final int item_user_profile_qrcode_right_part = R.layout.item_user_profile_qrcode_right_part;
        public static final int activity_settings_new_msg = R.layout.activity_settings_new_msg;
        public static final int layout_new_msg_type = R.layout.layout_new_msg_type;
        public static final int activity_common_setting = R.layout.activity_common_setting;
        public static final int activity_setting_msg = R.layout.activity_setting_msg;
        public static final int activity_setting_mine_layout = R.layout.activity_setting_mine_layout;
        public static final int item_setting_left_icon_view = R.layout.item_setting_left_icon_view;
        public static final int activity_setting_msg_layout = R.layout.activity_setting_msg_layout;
        public static final int activity_message_type = R.layout.activity_message_type;
        public static final int activity_message_type_v2 = R.layout.activity_message_type_v2;
    }

    public static final class styleable {
        public static final int[] SettingLeftIconItemView = R.styleable.SettingLeftIconItemView;
        public static final int SettingLeftIconItemView_icon_type = R.styleable.SettingLeftIconItemView_icon_type;
        public static final int SettingLeftIconItemView_icon_img = R.styleable.SettingLeftIconItemView_icon_img;
        public static final int SettingLeftIconItemView_icon_txt = R.styleable.SettingLeftIconItemView_icon_txt;
        public static final int SettingLeftIconItemView_title = R.styleable.SettingLeftIconItemView_title;
        public static final int SettingLeftIconItemView_title_size = R.styleable.SettingLeftIconItemView_title_size;
        public static final int SettingLeftIconItemView_icon_size = R.styleable.SettingLeftIconItemView_icon_size;
        public static final int SettingLeftIconItemView_action_type = R.styleable.SettingLeftIconItemView_action_type;
        public static final int SettingLeftIconItemView_iconfont_color = R.styleable.SettingLeftIconItemView_iconfont_color;
    }
}
