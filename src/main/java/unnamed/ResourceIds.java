/*
 * Collects resource identifiers in nested holder classes named after the generated R groups, so
 * code can write ResourceIds.id.x where it would write R.id.x. Most constants copy fields of
 * another package's generated R class, the style group copies this package's R, and StringIds uses
 * literal numbers. CrashBandage reads StringIds.dt_crash_bandage_finish_activity for the message
 * shown when an activity is finished.
 */
package unnamed;

public final class ResourceIds {

    /**
     * Private constructors here and in every nested class keep these constant holders from being
     * instantiated.
     */
    private ResourceIds() {
    }

    /**
     * Style ids copied from this package's own R.style, unlike the other groups, which read
     * another package's R.
     */
    public static final class style {
        public static final int DtTheme_RightInFloating = R.style.DtTheme_RightInFloating;
        public static final int DtTheme_BottomInFloating = R.style.DtTheme_BottomInFloating;

        private style() {
        }
    }

    /**
     * 字符串资源
     */
    public static final class StringIds {

        /**
         * These are literal values, unlike the R references elsewhere in this class. They stay as
         * written here and do not follow changes in any generated R class.
         */
        public static final int status_bar_notification_info_overflow = 2131771265;

        /**
         * Passed by CrashBandage to BandageLogger.showMessage when recordFinishActivity counts a
         * finish, and before a traversal-path finish.
         */
        public static final int dt_crash_bandage_finish_activity = 2131760443;

        private StringIds() {
        }

    }

    /**
     * View ids. Each constant has the same name as the R.id field it copies, so renaming a view id
     * means editing both places.
     */
    public static final class id {
        public static final int fl_kankan_moments = com.alibaba.android.rimet.R.id.fl_kankan_moments;
        public static final int fl_kankan_moments_divider = com.alibaba.android.rimet.R.id.fl_kankan_moments_divider;
        public static final int moment_title = com.alibaba.android.rimet.R.id.moment_title;
        public static final int ll_bottom_empty_container = com.alibaba.android.rimet.R.id.ll_bottom_empty_container;
        public static final int ll_bottom_container = com.alibaba.android.rimet.R.id.ll_bottom_container;
        public static final int ll_biz_car_org_info_container = com.alibaba.android.rimet.R.id.ll_biz_car_org_info_container;
        public static final int tv_back = com.alibaba.android.rimet.R.id.tv_back;
        public static final int iv_avatar = com.alibaba.android.rimet.R.id.iv_avatar;
        public static final int tv_user_nick = com.alibaba.android.rimet.R.id.tv_user_nick;
        public static final int tv_watch_count = com.alibaba.android.rimet.R.id.tv_watch_count;
        public static final int ll_live_status = com.alibaba.android.rimet.R.id.ll_live_status;
        public static final int tv_live_status_with_anim = com.alibaba.android.rimet.R.id.tv_live_status_with_anim;
        public static final int v_anim_running = com.alibaba.android.rimet.R.id.v_anim_running;
        public static final int tv_live_status = com.alibaba.android.rimet.R.id.tv_live_status;
        public static final int iv_pic = com.alibaba.android.rimet.R.id.iv_pic;
        public static final int swipe_layout = com.alibaba.android.rimet.R.id.swipe_layout;
        public static final int tv_head_tips = com.alibaba.android.rimet.R.id.tv_head_tips;
        public static final int tv_title = com.alibaba.android.rimet.R.id.tv_title;
        public static final int tv_message = com.alibaba.android.rimet.R.id.tv_message;
        public static final int tv_cancel = com.alibaba.android.rimet.R.id.tv_cancel;
        public static final int tv_confirm = com.alibaba.android.rimet.R.id.tv_confirm;
        public static final int tv_split = com.alibaba.android.rimet.R.id.tv_split;
        public static final int iv_loading = com.alibaba.android.rimet.R.id.iv_loading;
        public static final int live_half_title_widget_title = com.alibaba.android.rimet.R.id.live_half_title_widget_title;
        public static final int live_half_title_widget_back = com.alibaba.android.rimet.R.id.live_half_title_widget_back;
        public static final int live_half_title_widget_tv_nick = com.alibaba.android.rimet.R.id.live_half_title_widget_tv_nick;
        public static final int live_half_title_widget_tv_status = com.alibaba.android.rimet.R.id.live_half_title_widget_tv_status;
        public static final int live_half_title_widget_iv_status = com.alibaba.android.rimet.R.id.live_half_title_widget_iv_status;
        public static final int live_half_title_widget_iv_avatar = com.alibaba.android.rimet.R.id.live_half_title_widget_iv_avatar;
        public static final int live_half_title_widget_tv_watch = com.alibaba.android.rimet.R.id.live_half_title_widget_tv_watch;

        public static final int video_home_banner = com.alibaba.android.rimet.R.id.video_home_banner;
        public static final int video_home_banner_close = com.alibaba.android.rimet.R.id.video_home_banner_close;

        public static final int ll_my_moment_pics = com.alibaba.android.rimet.R.id.ll_my_moment_pics;
        public static final int ll_my_moment_send_tips = com.alibaba.android.rimet.R.id.ll_my_moment_send_tips;
        public static final int tv_my_moment_send_tips = com.alibaba.android.rimet.R.id.tv_my_moment_send_tips;
        public static final int iv_moments_item = com.alibaba.android.rimet.R.id.iv_moments_item;
        public static final int icon_feedplay = com.alibaba.android.rimet.R.id.icon_feedplay;
        public static final int back_icon_feedplay = com.alibaba.android.rimet.R.id.back_icon_feedplay;
        private id() {
        }
    }

    /**
     * Color ids, named the same as the R.color fields they copy.
     */
    public static final class color {
        public static final int ui_common_line_hard_color = com.alibaba.android.rimet.R.color.ui_common_line_hard_color;
        public static final int ui_common_line_light_color = com.alibaba.android.rimet.R.color.ui_common_line_light_color;
        public static final int ui_common_link_color = com.alibaba.android.rimet.R.color.ui_common_link_color;
        public static final int ui_common_level1_base_color = com.alibaba.android.rimet.R.color.ui_common_level1_base_color;
        public static final int ui_common_level2_base_color = com.alibaba.android.rimet.R.color.ui_common_level2_base_color;
        public static final int live_status_replay_text_color = com.alibaba.android.rimet.R.color.live_status_replay_text_color;
        public static final int live_status_living_text_color = com.alibaba.android.rimet.R.color.live_status_living_text_color;
        public static final int ui_common_blue2_color = com.alibaba.android.rimet.R.color.ui_common_blue2_color;
        public static final int comment_text_white_color = com.alibaba.android.rimet.R.color.comment_text_white_color;
        public static final int bg_top_barrage = com.alibaba.android.rimet.R.color.bg_top_barrage;

        private color() {
        }
    }

    /**
     * Drawable ids, named the same as the R.drawable fields they copy.
     */
    public static final class drawable {
        public static final int bg_corner_round_tag_line_bg = com.alibaba.android.rimet.R.drawable.bg_corner_round_tag_line_bg;
        public static final int live_bg_tag_replay = com.alibaba.android.rimet.R.drawable.live_bg_tag_replay;
        public static final int live_bg_tag_live = com.alibaba.android.rimet.R.drawable.live_bg_tag_live;
        public static final int live_bg_toast = com.alibaba.android.rimet.R.drawable.live_bg_toast;
        public static final int live_lighting_loading = com.alibaba.android.rimet.R.drawable.live_lighting_loading;
        public static final int live_status = com.alibaba.android.rimet.R.drawable.live_status;

        private drawable() {
        }
    }

    /**
     * Layout ids, named the same as the R.layout fields they copy.
     */
    public static final class layout {
        public static final int layout_my_name_card_v3 = com.alibaba.android.rimet.R.layout.layout_my_name_card_v3;
        public static final int layout_my_name_card_v4 = com.alibaba.android.rimet.R.layout.layout_my_name_card_v4;
        public static final int live_layout_title_widget_2 = com.alibaba.android.rimet.R.layout.live_layout_title_widget_2;
        public static final int live_layout_title_widget_3 = com.alibaba.android.rimet.R.layout.live_layout_title_widget_3;
        public static final int fragment_layout_paging_grid = com.alibaba.android.rimet.R.layout.fragment_layout_paging_grid;
        public static final int live_dialog_confirm = com.alibaba.android.rimet.R.layout.live_dialog_confirm;
        public static final int live_layout_loading_view = com.alibaba.android.rimet.R.layout.live_layout_loading_view;
        public static final int layout_live_title_widget = com.alibaba.android.rimet.R.layout.layout_live_title_widget;

        public static final int layout_record_header_conf_ad_banner = com.alibaba.android.rimet.R.layout.layout_record_header_conf_ad_banner;

        public static final int item_my_moment_card_camera = com.alibaba.android.rimet.R.layout.item_my_moment_card_camera;
        public static final int item_my_moment_card_camera_v2 = com.alibaba.android.rimet.R.layout.item_my_moment_card_camera_v2;
        public static final int profile_moments_card_pic_item = com.alibaba.android.rimet.R.layout.profile_moments_card_pic_item;
        public static final int profile_moments_card_pic_item_new = com.alibaba.android.rimet.R.layout.profile_moments_card_pic_item_new;
        private layout() {
        }
    }

    /**
     * String ids copied from the other package's R.string. They are separate from StringIds, whose
     * values are literal numbers.
     */
    public static final class string {
        public static final int dt_contact_org_standard = com.alibaba.android.rimet.R.string.dt_contact_org_standard;
        public static final int dt_lv_live_status_living = com.alibaba.android.rimet.R.string.dt_lv_live_status_living;
        public static final int dt_lv_live_pause = com.alibaba.android.rimet.R.string.dt_lv_live_pause;
        public static final int dt_live_replay = com.alibaba.android.rimet.R.string.dt_live_replay;
        public static final int dt_lv_live_ended = com.alibaba.android.rimet.R.string.dt_lv_live_ended;
        public static final int and_load_error = com.alibaba.android.rimet.R.string.and_load_error;
        public static final int dt_live_edittext_length_limit = com.alibaba.android.rimet.R.string.dt_live_edittext_length_limit;
        public static final int and_sticky = com.alibaba.android.rimet.R.string.and_sticky;

        public static final int dt_profile_moments_card_send_tips = com.alibaba.android.rimet.R.string.dt_profile_moments_card_send_tips;
        public static final int dt_profile_moments_card_send_tips_default = com.alibaba.android.rimet.R.string.dt_profile_moments_card_send_tips_default;
        private string() {
        }
    }

}
