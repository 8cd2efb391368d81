package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the feedback module that its classes use.
 */
public class AppResources10 {
    public static final class LayoutRes {
        public static final int feedback_fragment_layout_feedback_end = R.layout.feedback_fragment_layout_feedback_end;
        public static final int feedback_fragment_bottom_sheet_container = R.layout.feedback_fragment_bottom_sheet_container;
        public static final int feedback_v2_fragment_feedback_support_nps = R.layout.feedback_v2_fragment_feedback_support_nps;
    }

    public static final class IdRes {
        public static final int feedback_end_title = R.id.feedback_end_title;
        public static final int close = R.id.close;
        public static final int default_anchor = R.id.default_anchor;
        public static final int container = R.id.container;
        public static final int list_feedback_item = R.id.list_feedback_item;
        public static final int btn_tele_close_feedback_bg = R.id.btn_tele_close_feedback_bg;
        public static final int btn_tele_close_feedback = R.id.btn_tele_close_feedback;
        public static final int reduce_show_click_area = R.id.reduce_show_click_area;
        public static final int reduce_show_checkbox = R.id.reduce_show_checkbox;
        public static final int reduce_show_text = R.id.reduce_show_text;
        public static final int tv_feedback_submit = R.id.tv_feedback_submit;
        public static final int tv_feedback_cancel = R.id.tv_feedback_cancel;
    }

    public static final class style {
        public static final int FeedbackNoFloatingBottomSheetDialogTheme = R.style.FeedbackNoFloatingBottomSheetDialogTheme;
    }

    public static final class DrawableRes {
        public static final int feedback_bg_running_controller_top_corner_drawable_v2 = R.drawable.feedback_bg_running_controller_top_corner_drawable_v2;
        public static final int feedback_bg_bottom_sheet_top_corner_white = R.drawable.feedback_bg_bottom_sheet_top_corner_white;
    }
}
