package unnamed;

/**
 * The resources that the work circle screens use, by kind.
 */
public final class AppResources2 {

    private AppResources2() {
    }

    public static final class color {
        public static final int ui_common_level1_base_color = R.color.ui_common_level1_base_color;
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
    }

    public static final class DrawableRes {
        public static final int msg_select_location_mark = R.drawable.msg_select_location_mark;
    }
}
