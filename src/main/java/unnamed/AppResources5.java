package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the chat module that its classes use.
 */
public class AppResources5 {
    public static final class layout {
        public static final int activity_modify_group_nick = R.layout.activity_modify_group_nick;
        public static final int im_layout_actionbar_button = R.layout.im_layout_actionbar_button;
        public static final int activity_msg_forward = R.layout.activity_msg_forward;
        public static final int item_at_select_result = R.layout.item_at_select_result;
        public static final int slash_command_item_group_title_ly = R.layout.slash_command_item_group_title_ly;
        public static final int slash_command_item_content_ly = R.layout.slash_command_item_content_ly;
        public static final int slash_command_item_line_ly = R.layout.slash_command_item_line_ly;
        public static final int slash_command_item_top_margin_ly = R.layout.slash_command_item_top_margin_ly;
        public static final int slash_command_item_bottom_margin_ly = R.layout.slash_command_item_bottom_margin_ly;
        public static final int slash_command_panel = R.layout.slash_command_panel;
        public static final int chatting_item_card = R.layout.chatting_item_card;
        public static final int chatting_item_from = R.layout.chatting_item_from;
        public static final int chatting_item_to = R.layout.chatting_item_to;
        public static final int chatting_item_calendar_card = R.layout.chatting_item_calendar_card;
    }

    public static final class id {
        public static final int et_modify_group_nick = R.id.et_modify_group_nick;
        public static final int iv_red_dot = R.id.iv_red_dot;
        public static final int button = R.id.button;
        public static final int lv_forward_conversations = R.id.lv_forward_conversations;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_remove = R.id.tv_remove;
        public static final int chatting_content_view_stub = R.id.chatting_content_view_stub;
        public static final int combined_card_view = R.id.combined_card_view;
        public static final int slash_command_item_info_id = R.id.slash_command_item_info_id;
        public static final int slash_command_group_title = R.id.slash_command_group_title;
        public static final int slash_command_item_name = R.id.slash_command_item_name;
        public static final int slash_command_item_desc = R.id.slash_command_item_desc;
        public static final int native_menu_bar = R.id.native_menu_bar;
        public static final int chatting_content = R.id.chatting_content;
        public static final int chatting_content_title = R.id.chatting_content_title;
        public static final int chatting_content_tv = R.id.chatting_content_tv;
        public static final int chatting_content_image = R.id.chatting_content_image;
        public static final int chatting_content_time = R.id.chatting_content_time;
    }

    public static final class string {
        public static final int network_error = R.string.network_error;
        public static final int dt_im_forward_choose_conversation = R.string.dt_im_forward_choose_conversation;
        public static final int dt_im_forward_sent = R.string.dt_im_forward_sent;
        public static final int ding_member_empty = R.string.ding_member_empty;
        public static final int dt_im_emotion_reply_fail = R.string.dt_im_emotion_reply_fail;
        public static final int dt_im_screenshot_height_oversize_tips = R.string.dt_im_screenshot_height_oversize_tips;
        public static final int dt_im_screenshot_forward_generating_tips = R.string.dt_im_screenshot_forward_generating_tips;
        public static final int dt_im_modify_group_nick_activity_title = R.string.dt_im_modify_group_nick_activity_title;
        public static final int dt_im_modify_group_nick_save = R.string.dt_im_modify_group_nick_save;
        public static final int dt_im_group_nick_space_limit_tip = R.string.dt_im_group_nick_space_limit_tip;
        public static final int dt_im_group_nick_too_long_tip = R.string.dt_im_group_nick_too_long_tip;
        public static final int dt_slash_command = R.string.dt_slash_command;
        public static final int dt_slash_command_guide_content = R.string.dt_slash_command_guide_content;
        public static final int dt_common_i_know = R.string.dt_common_i_know;
        public static final int dt_try_it_now = R.string.dt_try_it_now;
    }

    public static final class bool {
        public static final int is_show_smart_group = R.string.is_show_smart_group;
        public static final int is_smart_category_enable = R.string.is_smart_category_enable;
    }

    public static final class ArrayRes {
        public static final int menu_category_item = R.array.menu_category_item;
        public static final int menu_against_harassment_single_chat = R.array.menu_against_harassment_single_chat;
        public static final int menu_against_harassment_group_chat = R.array.menu_against_harassment_group_chat;
    }

    public static final class LayoutRes {
        public static final int layout_immerse_container = R.layout.layout_immerse_container;
        public static final int im_layout_head_ding_kit_v2 = R.layout.im_layout_head_ding_kit_v2;
        public static final int im_layout_header_ding_kit_item = R.layout.im_layout_header_ding_kit_item;
        public static final int text_emotion_add_fragment = R.layout.text_emotion_add_fragment;
        public static final int im_fragment_select_emotion = R.layout.im_fragment_select_emotion;
        public static final int activity_join_group_confirm = R.layout.activity_join_group_confirm;
        public static final int activity_apply_join_group = R.layout.activity_apply_join_group;
        public static final int activity_create_group_v2 = R.layout.activity_create_group_v2;
        public static final int view_conversation_setting_name = R.layout.view_conversation_setting_name;
        public static final int layout_session_header_v2 = R.layout.layout_session_header_v2;
    }

    public static final class IdRes {
        public static final int ll_header = R.id.ll_header;
        public static final int layout_chat_mainborad = R.id.layout_chat_mainborad;
        public static final int vs_fragment_container = R.id.vs_fragment_container;
        public static final int fragment_container = R.id.fragment_container;
        public static final int tab_container = R.id.tab_container;
        public static final int item_icon = R.id.item_icon;
        public static final int item_title = R.id.item_title;
        public static final int item_red_dot = R.id.item_red_dot;
        public static final int image_view = R.id.image_view;
        public static final int tv_hint = R.id.tv_hint;
        public static final int edit_text = R.id.edit_text;
        public static final int change_color = R.id.change_color;
        public static final int back = R.id.back;
        public static final int emotion_list = R.id.emotion_list;
        public static final int design_bottom_sheet = R.id.design_bottom_sheet;
        public static final int avatar = R.id.avatar;
        public static final int btn_add_to_group = R.id.btn_add_to_group;
        public static final int im_dashed_line = R.id.im_dashed_line;
        public static final int iv_group_qrcode_enterprise_icon = R.id.iv_group_qrcode_enterprise_icon;
        public static final int pb_qrcode_confirm = R.id.pb_qrcode_confirm;
        public static final int rl_alert = R.id.rl_alert;
        public static final int rl_group_info = R.id.rl_group_info;
        public static final int tv_group_desc = R.id.tv_group_desc;
        public static final int tv_group_title = R.id.tv_group_title;
        public static final int tv_join_applied = R.id.tv_join_applied;
        public static final int tv_join_org_tip = R.id.tv_join_org_tip;
        public static final int tv_join_reject_reason = R.id.tv_join_reject_reason;
        public static final int tv_member_count = R.id.tv_member_count;
        public static final int tv_report = R.id.tv_report;
        public static final int tv_verify_error = R.id.tv_verify_error;
        public static final int et_apply_reason = R.id.et_apply_reason;
        public static final int btn_apply = R.id.btn_apply;
        public static final int btn_create_group = R.id.btn_create_group;
        public static final int container = R.id.container;
        public static final int conversation_history_toggle = R.id.conversation_history_toggle;
        public static final int edt_conversation_title = R.id.edt_conversation_title;
        public static final int group_avatar = R.id.group_avatar;
        public static final int group_desc_content = R.id.group_desc_content;
        public static final int group_member_grid_view = R.id.group_member_grid_view;
        public static final int group_type_red_view = R.id.group_type_red_view;
        public static final int iv_group_type_icon = R.id.iv_group_type_icon;
        public static final int ll_group_desc = R.id.ll_group_desc;
        public static final int ll_group_type_enterprise_name = R.id.ll_group_type_enterprise_name;
        public static final int ll_group_type_modify = R.id.ll_group_type_modify;
        public static final int tv_avatar = R.id.tv_avatar;
        public static final int tv_group_member_count = R.id.tv_group_member_count;
        public static final int tv_group_type_desc = R.id.tv_group_type_desc;
        public static final int tv_group_type_enterprise_name = R.id.tv_group_type_enterprise_name;
        public static final int tv_group_type_modify = R.id.tv_group_type_modify;
        public static final int tv_group_type_name = R.id.tv_group_type_name;
        public static final int tv_group_type_tip = R.id.tv_group_type_tip;
        public static final int tv_icon = R.id.tv_icon;
        public static final int tv_title = R.id.tv_title;
        public static final int layout_close = R.id.layout_close;
    }

    public static final class StringRes {
        public static final int dt_common_page_load_fail = R.string.dt_common_page_load_fail;
        public static final int me = R.string.me;
        public static final int dt_im_against_harassment_single_chat_title = R.string.dt_im_against_harassment_single_chat_title;
        public static final int dt_im_against_harassment_group_chat_title = R.string.dt_im_against_harassment_group_chat_title;
        public static final int dt_im_reply_partial_prefix = R.string.dt_im_reply_partial_prefix;
        public static final int dt_topic_emotion_like = R.string.dt_topic_emotion_like;
        public static final int dt_imchat_laugh = R.string.dt_imchat_laugh;
        public static final int dt_imchat_applause = R.string.dt_imchat_applause;
        public static final int dt_imchat_ok = R.string.dt_imchat_ok;
        public static final int dt_imchat_flower = R.string.dt_imchat_flower;
        public static final int msg_forward_success = R.string.msg_forward_success;
        public static final int msg_forward_failed = R.string.msg_forward_failed;
        public static final int msg_forward_failed_recall = R.string.msg_forward_failed_recall;
        public static final int dt_message_shielded_tip = R.string.dt_message_shielded_tip;
        public static final int dt_im_edu_group_class_room = R.string.dt_im_edu_group_class_room;
        public static final int tip = R.string.tip;
        public static final int sure = R.string.sure;
        public static final int dt_im_conversation_freeze_last_msg = R.string.dt_im_conversation_freeze_last_msg;
        public static final int dt_im_disband_tips_title = R.string.dt_im_disband_tips_title;
        public static final int dt_im_disband_tips_content = R.string.dt_im_disband_tips_content;
        public static final int dt_im_disband_tips_action = R.string.dt_im_disband_tips_action;
        public static final int dt_im_conversation_freeze_tips = R.string.dt_im_conversation_freeze_tips;
        public static final int and_save = R.string.and_save;
        public static final int dt_im_edit_text_emotion_delete_tips_cancel = R.string.dt_im_edit_text_emotion_delete_tips_cancel;
        public static final int dd_emoji_select_edit_min_limit = R.string.dd_emoji_select_edit_min_limit;
        public static final int dt_operation_failed_try_later = R.string.dt_operation_failed_try_later;
        public static final int cancel = R.string.cancel;
        public static final int dt_cspace_send_and_upload = R.string.dt_cspace_send_and_upload;
        public static final int dt_im_safe_warning_title = R.string.dt_im_safe_warning_title;
        public static final int dt_im_safe_warning_ignore_and_continue = R.string.dt_im_safe_warning_ignore_and_continue;
        public static final int dt_im_safe_warning_text = R.string.dt_im_safe_warning_text;
        public static final int dt_im_safe_reject_text = R.string.dt_im_safe_reject_text;
        public static final int dt_im_safe_warning_join_to_group = R.string.dt_im_safe_warning_join_to_group;
        public static final int dt_im_safe_reject_join_to_group = R.string.dt_im_safe_reject_join_to_group;
        public static final int confirm_join_group_btn = R.string.confirm_join_group_btn;
        public static final int confirm_join_group_profile_txt = R.string.confirm_join_group_profile_txt;
        public static final int confirm_join_group_title = R.string.confirm_join_group_title;
        public static final int dt_converstion_verify_error = R.string.dt_converstion_verify_error;
        public static final int dt_im_group_join_org_tip = R.string.dt_im_group_join_org_tip;
        public static final int dt_im_join_group_apply_apply = R.string.dt_im_join_group_apply_apply;
        public static final int dt_im_join_org = R.string.dt_im_join_org;
        public static final int dt_join_group_reject_reason = R.string.dt_join_group_reject_reason;
        public static final int dt_join_group_status_apply_not_pass = R.string.dt_join_group_status_apply_not_pass;
        public static final int dt_veritfy_qrcode_error_member_limit = R.string.dt_veritfy_qrcode_error_member_limit;
        public static final int group_qrcode_verify_failed = R.string.group_qrcode_verify_failed;
        public static final int guide_text_i_know_that = R.string.guide_text_i_know_that;
        public static final int ios_join_group_list_title = R.string.ios_join_group_list_title;
        public static final int unknown_error = R.string.unknown_error;
        public static final int dt_im_join_group_apply_sent = R.string.dt_im_join_group_apply_sent;
        public static final int dt_im_group_owner_auth_alert_title = R.string.dt_im_group_owner_auth_alert_title;
        public static final int dt_im_group_auth_alert_title = R.string.dt_im_group_auth_alert_title;
        public static final int dt_im_goto_auth = R.string.dt_im_goto_auth;
        public static final int dt_common_cancel = R.string.dt_common_cancel;
        public static final int dt_common_confirm = R.string.dt_common_confirm;
        public static final int XDS_Info = R.string.XDS_Info;
        public static final int add_group_member_operation = R.string.add_group_member_operation;
        public static final int conversation_title_limit_tips = R.string.conversation_title_limit_tips;
        public static final int create_normal_conversation = R.string.create_normal_conversation;
        public static final int dt_accessibility_conversation_member_delete = R.string.dt_accessibility_conversation_member_delete;
        public static final int dt_common_none = R.string.dt_common_none;
        public static final int dt_create_open_group_enterprise_desc = R.string.dt_create_open_group_enterprise_desc;
        public static final int dt_group_cooperative_feature_desc = R.string.dt_group_cooperative_feature_desc;
        public static final int dt_group_type_cooperative = R.string.dt_group_type_cooperative;
        public static final int dt_group_kicked_reason_desc_AT = R.string.dt_group_kicked_reason_desc_AT;
        public static final int conversation_kickoff = R.string.conversation_kickoff;
        public static final int conversation_disband = R.string.conversation_disband;
        public static final int conversation_org_kickoff = R.string.conversation_org_kickoff;
        public static final int dt_mail_not_available = R.string.dt_mail_not_available;
        public static final int app_name = R.string.app_name;
        public static final int dt_im_conversation_confirm_enterprise_desc = R.string.dt_im_conversation_confirm_enterprise_desc;
        public static final int dt_im_conversation_confirm_normal_group = R.string.dt_im_conversation_confirm_normal_group;
        public static final int dt_im_create_group_desc_edit_hint = R.string.dt_im_create_group_desc_edit_hint;
        public static final int dt_im_create_group_type_cannot_modify = R.string.dt_im_create_group_type_cannot_modify;
        public static final int dt_im_create_group_type_tip = R.string.dt_im_create_group_type_tip;
        public static final int dt_im_modify_group_type_tips = R.string.dt_im_modify_group_type_tips;
        public static final int member_count = R.string.member_count;
        public static final int org_conv = R.string.org_conv;
        public static final int icon_announcement = R.string.icon_announcement;
        public static final int conversation_title_space_limit = R.string.conversation_title_space_limit;
        public static final int create_conversation_choose_limit = R.string.create_conversation_choose_limit;
        public static final int default_conversation_tip = R.string.default_conversation_tip;
        public static final int dt_contact_picker_invite_member = R.string.dt_contact_picker_invite_member;
        public static final int dt_contact_picker_invite_member_detail = R.string.dt_contact_picker_invite_member_detail;
        public static final int dt_ding_send_to_suffix_fmt = R.string.dt_ding_send_to_suffix_fmt;
        public static final int dt_edit_group_icon_fail = R.string.dt_edit_group_icon_fail;
        public static final int dt_im_chat_photo_browser_image_and_video = R.string.dt_im_chat_photo_browser_image_and_video;
        public static final int edt_conversation_title = R.string.edt_conversation_title;
        public static final int remove_member = R.string.remove_member;
        public static final int update_title_error = R.string.update_title_error;
        public static final int updating_conversation_title = R.string.updating_conversation_title;
        public static final int im_larger_image = R.string.im_larger_image;
        public static final int im_update_group_icon = R.string.im_update_group_icon;
        public static final int im_remove_group_icon = R.string.im_remove_group_icon;
        public static final int remove_conversation_avatar_confirm = R.string.remove_conversation_avatar_confirm;
        public static final int add_member_success = R.string.add_member_success;
        public static final int dt_invite_success = R.string.dt_invite_success;
        public static final int dt_im_chat_last_msg_person_status_tips = R.string.dt_im_chat_last_msg_person_status_tips;
        public static final int dt_whose_prefix = R.string.dt_whose_prefix;
        public static final int conversation_enterprise_prompt_add_member = R.string.conversation_enterprise_prompt_add_member;
        public static final int and_space_op_select_all = R.string.and_space_op_select_all;
        public static final int chat_menu_copy = R.string.chat_menu_copy;
        public static final int chat_menu_delete = R.string.chat_menu_delete;
        public static final int chat_menu_favorite = R.string.chat_menu_favorite;
        public static final int chat_menu_forward = R.string.chat_menu_forward;
        public static final int chat_menu_recall = R.string.chat_menu_recall;
        public static final int chat_menu_resend = R.string.chat_menu_resend;
        public static final int chat_menu_translate_hidden = R.string.chat_menu_translate_hidden;
        public static final int chat_menu_translate_show = R.string.chat_menu_translate_show;
        public static final int ding_do_a_ding = R.string.ding_do_a_ding;
        public static final int drive_save = R.string.drive_save;
        public static final int dt_classroom_alias_video_tutorial = R.string.dt_classroom_alias_video_tutorial;
        public static final int dt_common_edit = R.string.dt_common_edit;
        public static final int dt_cspace_action_print = R.string.dt_cspace_action_print;
        public static final int dt_cspace_fileshare_title = R.string.dt_cspace_fileshare_title;
        public static final int dt_cspace_open_by_wuying = R.string.dt_cspace_open_by_wuying;
        public static final int dt_cspace_open_drive = R.string.dt_cspace_open_drive;
        public static final int dt_cspace_preview_off = R.string.dt_cspace_preview_off;
        public static final int dt_cspace_preview_on = R.string.dt_cspace_preview_on;
        public static final int dt_cspace_save_to_doc_title = R.string.dt_cspace_save_to_doc_title;
        public static final int dt_ding_filter_new_calendar = R.string.dt_ding_filter_new_calendar;
        public static final int dt_ding_list_task = R.string.dt_ding_list_task;
        public static final int dt_ding_note_title = R.string.dt_ding_note_title;
        public static final int dt_global_tag_title = R.string.dt_global_tag_title;
        public static final int dt_im_copy_link = R.string.dt_im_copy_link;
        public static final int dt_im_debug_set_theme = R.string.dt_im_debug_set_theme;
        public static final int dt_im_emotion_favorite = R.string.dt_im_emotion_favorite;
        public static final int dt_im_menu_copy_text = R.string.dt_im_menu_copy_text;
        public static final int dt_im_message_action_ding = R.string.dt_im_message_action_ding;
        public static final int dt_im_message_bubble_project = R.string.dt_im_message_bubble_project;
        public static final int dt_im_message_pop_item_laterhandle = R.string.dt_im_message_pop_item_laterhandle;
        public static final int dt_im_message_quote = R.string.dt_im_message_quote;
        public static final int dt_im_more_emotion = R.string.dt_im_more_emotion;
        public static final int dt_im_msg_to_hot = R.string.dt_im_msg_to_hot;
        public static final int dt_im_open_alidoc = R.string.dt_im_open_alidoc;
        public static final int dt_im_open_drive_folder = R.string.dt_im_open_drive_folder;
        public static final int dt_im_open_wiki_folder = R.string.dt_im_open_wiki_folder;
        public static final int dt_im_save_to_alidoc = R.string.dt_im_save_to_alidoc;
        public static final int dt_im_save_to_drive = R.string.dt_im_save_to_drive;
        public static final int dt_im_save_to_wiki = R.string.dt_im_save_to_wiki;
        public static final int dt_im_tb_todo_title = R.string.dt_im_tb_todo_title;
        public static final int dt_message_shield_tip = R.string.dt_message_shield_tip;
        public static final int dt_msg_menu_top = R.string.dt_msg_menu_top;
        public static final int dt_msg_menu_un_top = R.string.dt_msg_menu_un_top;
        public static final int dt_see_emotion_album = R.string.dt_see_emotion_album;
        public static final int global_search = R.string.global_search;
        public static final int icon_XDS_wiki = R.string.icon_XDS_wiki;
        public static final int icon_addcspace = R.string.icon_addcspace;
        public static final int icon_calendar = R.string.icon_calendar;
        public static final int icon_change_emoji = R.string.icon_change_emoji;
        public static final int icon_closeeye = R.string.icon_closeeye;
        public static final int icon_collect = R.string.icon_collect;
        public static final int icon_copy = R.string.icon_copy;
        public static final int icon_coulddocuments_outlined = R.string.icon_coulddocuments_outlined;
        public static final int icon_cspace = R.string.icon_cspace;
        public static final int icon_delete = R.string.icon_delete;
        public static final int icon_ding = R.string.icon_ding;
        public static final int icon_doc = R.string.icon_doc;
        public static final int icon_edit = R.string.icon_edit;
        public static final int icon_eye = R.string.icon_eye;
        public static final int icon_fill_Later = R.string.icon_fill_Later;
        public static final int icon_gif = R.string.icon_gif;
        public static final int icon_grouptask = R.string.icon_grouptask;
        public static final int icon_im_tag_line = R.string.icon_im_tag_line;
        public static final int icon_lightning = R.string.icon_lightning;
        public static final int icon_multiset = R.string.icon_multiset;
        public static final int icon_on_news_line = R.string.icon_on_news_line;
        public static final int icon_ontop_line = R.string.icon_ontop_line;
        public static final int icon_original = R.string.icon_original;
        public static final int icon_packup_text = R.string.icon_packup_text;
        public static final int icon_print = R.string.icon_print;
        public static final int icon_project = R.string.icon_project;
        public static final int icon_recover = R.string.icon_recover;
        public static final int icon_replymessage = R.string.icon_replymessage;
        public static final int icon_rounddown = R.string.icon_rounddown;
        public static final int icon_roundup_outlined = R.string.icon_roundup_outlined;
        public static final int icon_savememo = R.string.icon_savememo;
        public static final int icon_search = R.string.icon_search;
        public static final int icon_send = R.string.icon_send;
        public static final int icon_setting = R.string.icon_setting;
        public static final int icon_sharelink = R.string.icon_sharelink;
        public static final int icon_translate = R.string.icon_translate;
        public static final int icon_transpond = R.string.icon_transpond;
        public static final int icon_untop_outlined = R.string.icon_untop_outlined;
        public static final int icon_videoconference_line = R.string.icon_videoconference_line;
        public static final int icon_voice_to_text = R.string.icon_voice_to_text;
        public static final int icon_wiki_line = R.string.icon_wiki_line;
        public static final int icon_wuying2_outlined = R.string.icon_wuying2_outlined;
        public static final int is_task_enabled = R.string.is_task_enabled;
        public static final int message_more_voice_translate_hide = R.string.message_more_voice_translate_hide;
        public static final int message_more_voice_translate_show = R.string.message_more_voice_translate_show;
        public static final int message_multiple_choice = R.string.message_multiple_choice;
        public static final int dt_total_single_chat_shortcut_bar_desc_on = R.string.dt_total_single_chat_shortcut_bar_desc_on;
        public static final int dt_total_single_chat_shortcut_bar_desc_off = R.string.dt_total_single_chat_shortcut_bar_desc_off;
        public static final int dt_pay_class_bill_pay = R.string.dt_pay_class_bill_pay;
        public static final int dt_im_chat_add_app_chat_info = R.string.dt_im_chat_add_app_chat_info;
        public static final int dt_im_chat_add_app_class_group = R.string.dt_im_chat_add_app_class_group;
        public static final int chat_msg_selected_count = R.string.chat_msg_selected_count;
        public static final int dt_im_send_mgs_weak_network_tip_prefix = R.string.dt_im_send_mgs_weak_network_tip_prefix;
        public static final int dt_im_send_mgs_weak_network_tip_click = R.string.dt_im_send_mgs_weak_network_tip_click;
        public static final int audio_in_focues = R.string.audio_in_focues;
        public static final int dt_deploy_record_notify_title = R.string.dt_deploy_record_notify_title;
    }

    public static final class ColorRes {
        public static final int im_merse_container_bg_dark = R.color.im_merse_container_bg_dark;
        public static final int ui_common_blue4_color = R.color.ui_common_blue4_color;
        public static final int ui_common_gray2_color = R.color.ui_common_gray2_color;
        public static final int ui_common_line_light_color = R.color.ui_common_line_light_color;
        public static final int ui_common_red1_color = R.color.ui_common_red1_color;
        public static final int im_join_group_request_no_pass = R.color.im_join_group_request_no_pass;
        public static final int im_chat_sys_text = R.color.im_chat_sys_text;
        public static final int im_chat_msg_text = R.color.im_chat_msg_text;
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
        public static final int ui_common_level3_base_color = R.color.ui_common_level3_base_color;
        public static final int ui_common_tips_bg_color = R.color.ui_common_tips_bg_color;
        public static final int markdown_default_img_color = R.color.markdown_default_img_color;
        public static final int border = R.color.border;
    }

    public static final class DrawableRes {
        public static final int bg_bottom_sheet_dialog = R.drawable.bg_bottom_sheet_dialog;
        public static final int bg_bottom_sheet_dialog_full_screen = R.drawable.bg_bottom_sheet_dialog_full_screen;
        public static final int bg_im_fragment_select_emotion = R.drawable.bg_im_fragment_select_emotion;
        public static final int avatar_nobody = R.drawable.avatar_nobody;
        public static final int avatar_setting_take_photo_black = R.drawable.avatar_setting_take_photo_black;
        public static final int group_type_default_rect = R.drawable.group_type_default_rect;
        public static final int im_conversation_add_round_rect_icon = R.drawable.im_conversation_add_round_rect_icon;
        public static final int im_conversation_delete_round_rect_icon = R.drawable.im_conversation_delete_round_rect_icon;
        public static final int emoji_tab = R.drawable.emoji_tab;
        public static final int text_emotion_tab = R.drawable.text_emotion_tab;
    }

    public static final class EmojiResourceIds {
        public static final int s_bg_1 = R.drawable.s_bg_1;
        public static final int im_icon_profession = R.drawable.im_icon_profession;
        public static final int s_bg_2_8 = R.drawable.s_bg_2_8;
        public static final int s_bg_3 = R.drawable.s_bg_3;
        public static final int s_bg_4 = R.drawable.s_bg_4;
        public static final int s_bg_5 = R.drawable.s_bg_5;
        public static final int s_bg_6_7 = R.drawable.s_bg_6_7;
        public static final int topic_emotion_praise = R.drawable.topic_emotion_praise;
        public static final int topic_emotion_laugh = R.drawable.topic_emotion_laugh;
        public static final int topic_emotion_applause = R.drawable.topic_emotion_applause;
        public static final int topic_emotion_ok = R.drawable.topic_emotion_ok;
        public static final int topic_emotion_flower = R.drawable.topic_emotion_flower;
        public static final int bg_topic_emotion_default = R.drawable.bg_topic_emotion_default;
    }

    public static final class EmojiColorIds {
        public static final int im_text_emotion_font_color_1 = R.color.im_text_emotion_font_color_1;
        public static final int im_text_emotion_font_color_2_8 = R.color.im_text_emotion_font_color_2_8;
        public static final int im_text_emotion_font_color_3 = R.color.im_text_emotion_font_color_3;
        public static final int im_text_emotion_font_color_4 = R.color.im_text_emotion_font_color_4;
        public static final int im_text_emotion_font_color_5 = R.color.im_text_emotion_font_color_5;
        public static final int im_text_emotion_font_color_6_7 = R.color.im_text_emotion_font_color_6_7;
    }

    public static final class Layout {
        public static final int dialog_edit = R.layout.dialog_edit;
        public static final int chatting_item_from_reply_msg = R.layout.chatting_item_from_reply_msg;
        public static final int view_chat_detail_item_rich_text_card = R.layout.view_chat_detail_item_rich_text_card;
        public static final int rich_text_v2_more_ly = R.layout.rich_text_v2_more_ly;
    }

    public static final class Id {
        public static final int dialog_edittext = R.id.dialog_edittext;
        public static final int ll_reply_content_container = R.id.ll_reply_content_container;
        public static final int ll_reply_content = R.id.ll_reply_content;
        public static final int ll_quote_area = R.id.ll_quote_area;
        public static final int tv_send_nick = R.id.tv_send_nick;
        public static final int tv_quote_text = R.id.tv_quote_text;
        public static final int tv_quote_translation_text = R.id.tv_quote_translation_text;
        public static final int iv_quote_img = R.id.iv_quote_img;
        public static final int tv_reply_text = R.id.tv_reply_text;
        public static final int card_view_container = R.id.card_view_container;
        public static final int rich_text_more_top_bg = R.id.rich_text_more_top_bg;
    }

    public static final class Dimen {
        public static final int rich_text_v2_more_ly_height = R.dimen.rich_text_v2_more_ly_height;
        public static final int rich_text_v2_more_top_bg_height = R.dimen.rich_text_v2_more_top_bg_height;
    }

    public static final class drawable {
        public static final int im_slash_command_guide = R.drawable.im_slash_command_guide;
    }

    public static final class dimen {
        public static final int slash_command_item_group_title_height = R.dimen.slash_command_item_group_title_height;
        public static final int slash_command_item_group_title_top_margin = R.dimen.slash_command_item_group_title_top_margin;
        public static final int slash_command_item_content_height = R.dimen.slash_command_item_content_height;
        public static final int slash_command_item_line_height = R.dimen.slash_command_item_line_height;
        public static final int slash_command_item_bottom_margin = R.dimen.slash_command_item_bottom_margin;
        public static final int slash_command_item_top_margin = R.dimen.slash_command_item_top_margin;
        public static final int chatting_item_select_width = R.dimen.chatting_item_select_width;
    }

    public static final class DimenRes {
        public static final int gif_tip_margin_left = R.dimen.gif_tip_margin_left;
        public static final int gif_tip_margin_top = R.dimen.gif_tip_margin_top;
        public static final int gif_tip_margin_bottom = R.dimen.gif_tip_margin_bottom;
        public static final int gif_tip_margin_right = R.dimen.gif_tip_margin_right;
        public static final int gif_tip_width = R.dimen.gif_tip_width;
        public static final int gif_tip_height = R.dimen.gif_tip_height;
    }

    /** The file kinds' icons (TrackInfoUtil names a file's icon by them). */
    public static final class FileResIds {
        public static final int file_unkonwn = R.drawable.file_unkonwn;
        public static final int file_eml = R.drawable.file_eml;
    }
}
