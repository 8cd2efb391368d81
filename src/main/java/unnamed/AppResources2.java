package unnamed;

/**
 * The resources that the work circle screens use, by kind.
 */
public final class AppResources2 {

    private AppResources2() {
    }

    public static final class color {
        public static final int ui_common_red1_color = R.color.ui_common_red1_color;
        public static final int ui_common_level1_base_color = R.color.ui_common_level1_base_color;
        public static final int text_color_white_alpha_60 = R.color.text_color_white_alpha_60;

    }

    public static final class ColorRes {
        public static final int kankan_live_bg_color = R.color.kankan_live_bg_color;
        public static final int white_alpha_20 = R.color.white_alpha_20;
        public static final int ui_common_level4_base_color = R.color.ui_common_level4_base_color;
        public static final int ui_common_stamp_color = R.color.ui_common_stamp_color;
        public static final int ui_common_transparent_cell_bg_color = R.color.ui_common_transparent_cell_bg_color;
        public static final int ui_common_level1_base_color = R.color.ui_common_level1_base_color;
        public static final int ui_common_level3_base_color = R.color.ui_common_level3_base_color;
        public static final int kankan_link_color = R.color.circle_link_color;
        public static final int ui_common_fg_z1_color = R.color.ui_common_fg_z1_color;
        public static final int ui_common_white1_color = R.color.ui_common_white1_color;
        public static final int ui_common_bg_z1_color = R.color.ui_common_bg_z1_color;
        public static final int sel_action_bar_btn = R.color.sel_action_bar_btn;
        public static final int sel_action_bar_publish_btn = R.color.sel_action_bar_publish_btn;
        public static final int ui_common_action_icon_color = R.color.ui_common_action_icon_color;
        public static final int ui_common_yellow1_color = R.color.ui_common_yellow1_color;
    }

    public static final class layout {
        public static final int dialog_content_action_bottom_sheet_layout = R.layout.dialog_content_action_bottom_sheet_layout;
        public static final int item_circle_action_bottom_sheet_layout = R.layout.item_circle_action_bottom_sheet_layout;
        public static final int profession_circle_video_play_icon = R.layout.profession_circle_video_play_icon;
        public static final int fg_profession_circle = R.layout.fg_profession_circle;
    }

    public static final class Id {
        public static final int ipdcsv_play_icon = R.id.ipdcsv_play_icon;
        public static final int ipdcsv_summary = R.id.ipdcsv_summary;
        public static final int ipdcsv_video = R.id.ipdcsv_video;
        public static final int ipdcv_left_video = R.id.ipdcv_left_video;
        public static final int ipdcv_right_video = R.id.ipdcv_right_video;
        public static final int rrv_profession_circle_recommend_reason = R.id.rrv_profession_circle_recommend_reason;
        public static final int rrv_profession_circle_recommend_user = R.id.rrv_profession_circle_recommend_user;
        public static final int tv_profession_circle_summary = R.id.tv_profession_circle_summary;
        public static final int v_gradient_mask = R.id.v_gradient_mask;
        public static final int vg_profession_circle_like_group = R.id.vg_profession_circle_like_group;
    }

    public static final class id {
        public static final int tv_content_action_cancel = R.id.tv_content_action_cancel;
        public static final int ll_content_action_container = R.id.ll_content_action_container;
        public static final int iv_profession_circle_video_play = R.id.iv_profession_circle_video_play;
        public static final int profession_circle_tabview = R.id.profession_circle_tabview;
        public static final int profession_native_container = R.id.profession_native_container;
    }

    public static final class DimenRes {
        public static final int template_item_corner_radius = R.dimen.template_item_corner_radius;
        public static final int profession_circle_video_item_margin = R.dimen.profession_circle_video_item_margin;
        public static final int profession_circle_content_margin = R.dimen.profession_circle_content_margin;
    }

    public static final class StringRes {
        public static final int dt_common_i_know = R.string.dt_common_i_know;
        public static final int dt_circle_media_count = R.string.dt_circle_media_count;
        public static final int calendar_year = R.string.calendar_year;
        public static final int dt_profession_circle_video_play_wifi_tips = R.string.dt_profession_circle_video_play_wifi_tips;
        public static final int dt_circle_been_followed = R.string.dt_circle_been_followed;
        public static final int dt_circle_category_follow = R.string.dt_circle_category_follow;
        public static final int dt_profession_circle_has_not_content = R.string.dt_profession_circle_has_not_content;
        public static final int dt_circle_empty_tip_text = R.string.dt_circle_empty_tip_text;
        public static final int dt_circle_empty_goto_publish = R.string.dt_circle_empty_goto_publish;
        public static final int icon_XDS_Settings = R.string.icon_XDS_Settings;
        public static final int icon_camera_fill = R.string.icon_camera_fill;
        public static final int dt_circle_delete_for_sure = R.string.dt_circle_delete_for_sure;
        public static final int dt_circle_cancel = R.string.dt_circle_cancel;
        public static final int dt_circle_action_delete = R.string.dt_circle_action_delete;
        public static final int dt_circle_at_user_max_count_tips = R.string.dt_circle_at_user_max_count_tips;
        public static final int dt_circle_post_create_topic_visibility_tip = R.string.dt_circle_post_create_topic_visibility_tip;
        public static final int dt_circle_post_create_org_topic_tip = R.string.dt_circle_post_create_org_topic_tip;
        public static final int and_wrong_arguments = R.string.and_wrong_arguments;
        public static final int icon_face = R.string.icon_face;
        public static final int icon_XDS_Topic = R.string.icon_XDS_Topic;
        public static final int icon_at = R.string.icon_at;
        public static final int icon_picture = R.string.icon_picture;
        public static final int dt_circle_post_create_announcer_visibility_tip = R.string.dt_circle_post_create_announcer_visibility_tip;
        public static final int dt_circle_post_create_at_user = R.string.dt_circle_post_create_at_user;
        public static final int dt_circle_at_user_private_tips = R.string.dt_circle_at_user_private_tips;
        public static final int dt_circle_at_user_title_text = R.string.dt_circle_at_user_title_text;
        public static final int dt_circle_sync_to_group_tips = R.string.dt_circle_sync_to_group_tips;
        public static final int dt_circle_bottom_sheet_choose_plate_title = R.string.dt_circle_bottom_sheet_choose_plate_title;
        public static final int icon_DTXX_work_outlined = R.string.icon_DTXX_work_outlined;
        public static final int icon_DTXX_work_filled = R.string.icon_DTXX_work_filled;
        public static final int dt_circle_create_post_no_plate_tip = R.string.dt_circle_create_post_no_plate_tip;
        public static final int dt_circle_post_create_send = R.string.dt_circle_post_create_send;
        public static final int dt_circle_post_create_hint = R.string.dt_circle_post_create_hint;
    }

    public static final class string {
        public static final int dt_circle_video_play_error = R.string.dt_circle_video_play_error;
        public static final int dt_circle_picker_tip_msg = R.string.dt_circle_picker_tip_msg;
        public static final int dt_common_i_know = R.string.dt_common_i_know;
        public static final int dt_circle_privacy_post_to_kankan_succeed = R.string.dt_circle_privacy_post_to_kankan_succeed;
        public static final int dt_circle_to_see_see = R.string.dt_circle_to_see_see;
    }

    public static final class LayoutRes {
        public static final int item_circle_trade_fun = R.layout.item_circle_trade_fun;
        public static final int circle_input_panel_layout = R.layout.circle_input_panel_layout;
        public static final int circle_feed_native_container = R.layout.circle_feed_native_container;
        public static final int view_circle_profession_feed_native = R.layout.view_circle_profession_feed_native;
        public static final int view_circle_profession_feed_miniapp = R.layout.view_circle_profession_feed_miniapp;
        public static final int view_profession_circle_empty_layout = R.layout.view_profession_circle_empty_layout;
        public static final int activity_common_feed = R.layout.activity_common_feed;
        public static final int activity_profession_circle = R.layout.activity_profession_circle;
        public static final int activity_circle_post_detail = R.layout.activity_circle_post_detail;
    }

    public static final class IdRes {
        public static final int iv_profession_circle_1_pic_content = R.id.iv_profession_circle_1_pic_content;
        public static final int iv_profession_circle_video_content_play = R.id.iv_profession_circle_video_content_play;
        public static final int ll_profession_circle_ad_left_top_layout = R.id.ll_profession_circle_ad_left_top_layout;
        public static final int tv_profession_circle_ad_left_top_text = R.id.tv_profession_circle_ad_left_top_text;
        public static final int tv_profession_circle_ad_left_top_icon = R.id.tv_profession_circle_ad_left_top_icon;
        public static final int ll_profession_circle_ad_center_bottom_layout = R.id.ll_profession_circle_ad_center_bottom_layout;
        public static final int tv_profession_circle_ad_center_bottom_text = R.id.tv_profession_circle_ad_center_bottom_text;
        public static final int tv_profession_circle_ad_center_bottom_icon = R.id.tv_profession_circle_ad_center_bottom_icon;
        public static final int tv_profession_circle_ad_left_bottom_text = R.id.tv_profession_circle_ad_left_bottom_text;
        public static final int tv_profession_circle_ad_right_top_text = R.id.tv_profession_circle_ad_right_top_text;
        public static final int ipvcl_actionbar_container = R.id.ipvcl_actionbar_container;
        public static final int ipvcl_actionbar_text = R.id.ipvcl_actionbar_text;
        public static final int ipvcal_actionbar_button_text = R.id.ipvcal_actionbar_button_text;
        public static final int ipvcal_actionbar_button_icon = R.id.ipvcal_actionbar_button_icon;
        public static final int iv_profession_circle_video_content = R.id.iv_profession_circle_video_content;
        public static final int iv_profession_circle_bg_image = R.id.iv_profession_circle_bg_image;
        public static final int vkktf_fun_zone = R.id.vkktf_fun_zone;
        public static final int vkktf_guide = R.id.vkktf_guide;
        public static final int vkktf_guide_img = R.id.vkktf_guide_img;
        public static final int vkktf_guide_close = R.id.vkktf_guide_close;
        public static final int ictf_icon = R.id.ictf_icon;
        public static final int ictf_title = R.id.ictf_title;
        public static final int circle_user_optional_layout = R.id.circle_user_optional_layout;
        public static final int profession_circle_post_location = R.id.profession_circle_post_location;
        public static final int profession_circle_post_content_scope = R.id.profession_circle_post_content_scope;
        public static final int profession_circle_post_content_scope_divider = R.id.profession_circle_post_content_scope_divider;
        public static final int profession_circle_post_at_user = R.id.profession_circle_post_at_user;
        public static final int profession_circle_post_sync_to_group = R.id.profession_circle_post_sync_to_group;
        public static final int profession_circle_post_sync_to_group_divider = R.id.profession_circle_post_sync_to_group_divider;
        public static final int profession_circle_post_send_to_pos = R.id.profession_circle_post_send_to_pos;
        public static final int profession_circle_post_content_send_to_pos_divider = R.id.profession_circle_post_content_send_to_pos_divider;
        public static final int profession_circle_post_choose_palate = R.id.profession_circle_post_choose_palate;
        public static final int profession_circle_post_choose_plate_divider = R.id.profession_circle_post_choose_plate_divider;
        public static final int tv_day = R.id.tv_day;
        public static final int tv_month = R.id.tv_month;
        public static final int v_thumbnail = R.id.v_thumbnail;
        public static final int vg_tail = R.id.vg_tail;
        public static final int vg_year_divider = R.id.vg_year_divider;
        public static final int year_divider_text = R.id.year_divider_text;
        public static final int rl_profession_content_layout = R.id.rl_profession_content_layout;
        public static final int iv_profession_circle_content_scope = R.id.iv_profession_circle_content_scope;
        public static final int vg_content_container = R.id.vg_content_container;
        public static final int circle_comment_input_panel_root_view = R.id.circle_comment_input_panel_root_view;
        public static final int circle_comment_input_panel = R.id.circle_comment_input_panel;
        public static final int fl_mask = R.id.fl_mask;
        public static final int ll_left_operation = R.id.ll_left_operation;
        public static final int fl_profession_circle_content_container = R.id.fl_profession_circle_content_container;
        public static final int tv_profession_circle_summary = R.id.tv_profession_circle_summary;
        public static final int vg_follow_button = R.id.vg_follow_button;
        public static final int avi_avatar = R.id.avi_avatar;
        public static final int tv_user_nick = R.id.tv_user_nick;
        public static final int iftv_profession_more = R.id.iftv_profession_more;
        public static final int acpd_parent = R.id.acpd_parent;
        public static final int acpd_recyclerview = R.id.acpd_recyclerview;
        public static final int circle_acpd_titlebar = R.id.circle_acpd_titlebar;
        public static final int acpd_back_iftv = R.id.acpd_back_iftv;
        public static final int tv_user_title = R.id.tv_user_title;
        public static final int vg_profession_circle_rec_tips = R.id.vg_profession_circle_rec_tips;
        public static final int include_profession_follow_pop_guide_view = R.id.include_profession_follow_pop_guide_view;
        public static final int ipcuhh_bg = R.id.ipcuhh_bg;
        public static final int ipcuhh_avatar = R.id.ipcuhh_avatar;
        public static final int ipcuhh_edit = R.id.ipcuhh_edit;
        public static final int ipcuhh_nick = R.id.ipcuhh_nick;
        public static final int ipcuhh_user_desc = R.id.ipcuhh_user_desc;
        public static final int ipcuhh_region = R.id.ipcuhh_region;
        public static final int ipcuhh_region_placeholder = R.id.ipcuhh_region_placeholder;
        public static final int ipcuhh_circle_statistics = R.id.ipcuhh_circle_statistics;
        public static final int ipcuhh_user_title = R.id.ipcuhh_user_title;
        public static final int ipcuhh_follow_bt = R.id.ipcuhh_follow_bt;
        public static final int ipcuhh_ugc_follow = R.id.ipcuhh_ugc_follow;
        public static final int ipcuhh_follow_text = R.id.ipcuhh_follow_text;
        public static final int ipcuhh_follow_icon = R.id.ipcuhh_follow_icon;
        public static final int ipcuhh_order = R.id.ipcuhh_order;
        public static final int ipcuhh_group_subscribe_bt = R.id.ipcuhh_group_subscribe_bt;
        public static final int user_home_forecast_layout = R.id.user_home_forecast_layout;
        public static final int profession_circle_viewpager = R.id.profession_circle_viewpager;
        public static final int profession_circle_home_ptr_frame_layout = R.id.profession_circle_home_ptr_frame_layout;
        public static final int profession_recycleview = R.id.profession_recycleview;
        public static final int fl_circle_root_view = R.id.fl_circle_root_view;
        public static final int circle_actionbar_title = R.id.circle_actionbar_title;
        public static final int circle_actionbar_back = R.id.circle_actionbar_back;
        public static final int ll_right_action_container = R.id.ll_right_action_container;
        public static final int feed_container = R.id.feed_container;
    }

    public static final class DrawableRes {
        public static final int shape_circle_live_bottom_bg = R.drawable.shape_circle_live_bottom_bg;
        public static final int bg_corner_4_bg_black_alpha_40 = R.drawable.bg_corner_4_bg_black_alpha_40;
        public static final int circle_long_round_image_bg = R.drawable.circle_long_round_image_bg;
        public static final int circle_topic_empty = R.drawable.circle_topic_empty;
        public static final int msg_select_location_mark = R.drawable.msg_select_location_mark;
        public static final int shape_user_home_followed = R.drawable.shape_user_home_followed;
        public static final int shape_user_home_follow = R.drawable.shape_user_home_follow;
        public static final int profession_circle_waterfall_background = R.drawable.profession_circle_waterfall_background;
        public static final int profession_circle_feed_line_divider = R.drawable.profession_circle_feed_line_divider;
        public static final int btn_empty_selector = R.drawable.btn_empty_selector;
    }

    public static final class TagRes {
        public static final int key_circle_view_pager = R.id.key_circle_view_pager;
    }

    public static final class KeyRes {
        public static final int key_circle_view_pager = R.id.key_circle_view_pager;
    }
}
