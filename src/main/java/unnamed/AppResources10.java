package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the feedback module that its classes use.
 */
public class AppResources10 {
    public static final class LayoutRes {
        public static final int feedback_fragment_layout_feedback_end = R.layout.feedback_fragment_layout_feedback_end;
        public static final int feedback_fragment_bottom_sheet_container = R.layout.feedback_fragment_bottom_sheet_container;
    }

    public static final class IdRes {
        public static final int feedback_end_title = R.id.feedback_end_title;
        public static final int close = R.id.close;
        public static final int default_anchor = R.id.default_anchor;
        public static final int container = R.id.container;
    }

    public static final class DrawableRes {
        public static final int feedback_bg_running_controller_top_corner_drawable_v2 = R.drawable.feedback_bg_running_controller_top_corner_drawable_v2;
        public static final int feedback_bg_bottom_sheet_top_corner_white = R.drawable.feedback_bg_bottom_sheet_top_corner_white;
    }
}
