package unnamed;

/**
 * The resources that the work circle screens use, by kind.
 */
public final class AppResources2 {

    private AppResources2() {
    }

    public static final class color {
        public static final int ui_common_level1_base_color = R.color.ui_common_level1_base_color;
        public static final int text_color_white_alpha_60 = R.color.text_color_white_alpha_60;
    }

    public static final class ColorRes {
        public static final int ui_common_level1_base_color = R.color.ui_common_level1_base_color;
        public static final int ui_common_white1_color = R.color.ui_common_white1_color;
    }

    public static final class layout {
        public static final int profession_circle_video_play_icon = R.layout.profession_circle_video_play_icon;
    }

    public static final class id {
        public static final int iv_profession_circle_video_play = R.id.iv_profession_circle_video_play;
    }

    public static final class string {
        public static final int dt_circle_video_play_error = R.string.dt_circle_video_play_error;
    }

    public static final class LayoutRes {
        public static final int circle_input_panel_layout = R.layout.circle_input_panel_layout;
    }

    public static final class IdRes {
        public static final int circle_comment_input_panel_root_view = R.id.circle_comment_input_panel_root_view;
        public static final int circle_comment_input_panel = R.id.circle_comment_input_panel;
        public static final int fl_mask = R.id.fl_mask;
        public static final int ll_left_operation = R.id.ll_left_operation;
        public static final int fl_profession_circle_content_container = R.id.fl_profession_circle_content_container;
        public static final int tv_profession_circle_summary = R.id.tv_profession_circle_summary;
        public static final int vg_follow_button = R.id.vg_follow_button;
        public static final int tv_user_title = R.id.tv_user_title;
        public static final int vg_profession_circle_rec_tips = R.id.vg_profession_circle_rec_tips;
        public static final int include_profession_follow_pop_guide_view = R.id.include_profession_follow_pop_guide_view;
    }

    public static final class DrawableRes {
        public static final int msg_select_location_mark = R.drawable.msg_select_location_mark;
        public static final int shape_user_home_followed = R.drawable.shape_user_home_followed;
    }
}
