package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the base library that its classes use.
 */
public class AppResources4 {
    public static final class color {
        public static final int ui_common_overlay_color = R.color.ui_common_overlay_color;
        public static final int ui_common_line_light_color = R.color.ui_common_line_light_color;
        public static final int ui_common_line_hard_color = R.color.ui_common_line_hard_color;
    }

    public static final class dimen {
        public static final int rich_text_quote_margin_top = R.dimen.rich_text_quote_margin_top;
        public static final int rich_text_quote_margin_bottom = R.dimen.rich_text_quote_margin_bottom;
        public static final int rich_text_quote_view_width = R.dimen.rich_text_quote_view_width;
        public static final int rich_text_quote_view_content_left = R.dimen.rich_text_quote_view_content_left;
        public static final int rich_text_fallback_height = R.dimen.rich_text_fallback_height;
        public static final int rich_text_image_top_right_drawable_width = R.dimen.rich_text_image_top_right_drawable_width;
        public static final int rich_text_image_top_right_drawable_height = R.dimen.rich_text_image_top_right_drawable_height;
        public static final int rich_text_image_top_right_drawable_top_margin = R.dimen.rich_text_image_top_right_drawable_top_margin;
        public static final int rich_text_image_top_right_drawable_right_margin = R.dimen.rich_text_image_top_right_drawable_right_margin;
    }

    public static final class string {
        public static final int loading = R.string.loading;
    }

    public static final class layout {
        public static final int emotion_popupwindow_layout = R.layout.emotion_popupwindow_layout;
    }

    public static final class id {
        public static final int iv_thumb = R.id.iv_thumb;
    }

    public static final class Colors {
        public static final int ui_common_level1_base_color = R.color.ui_common_level1_base_color;
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
    }

    public static final class styleable {
        public static final int[] ShimmerFrameLayout = com.alibaba.android.rimet.R.styleable.ShimmerFrameLayout;
        public static final int ShimmerFrameLayout_shimmer_colored = com.alibaba.android.rimet.R.styleable.ShimmerFrameLayout_shimmer_colored;
        public static final int ShimmerFrameLayout_shimmer_duration = com.alibaba.android.rimet.R.styleable.ShimmerFrameLayout_shimmer_duration;
        public static final int ShimmerFrameLayout_shimmer_base_alpha = com.alibaba.android.rimet.R.styleable.ShimmerFrameLayout_shimmer_base_alpha;
        public static final int ShimmerFrameLayout_shimmer_highlight_alpha = com.alibaba.android.rimet.R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha;
        public static final int ShimmerFrameLayout_shimmer_base_color = com.alibaba.android.rimet.R.styleable.ShimmerFrameLayout_shimmer_base_color;
        public static final int ShimmerFrameLayout_shimmer_highlight_color = com.alibaba.android.rimet.R.styleable.ShimmerFrameLayout_shimmer_highlight_color;
    }

    public static final class drawable {
        public static final int rich_text_quote_line_bg_dw = R.drawable.rich_text_quote_line_bg_dw;
        public static final int rich_text_image_corner_icon = R.drawable.rich_text_image_corner_icon;
    }

    public static final class ColorRes {
        public static final int ui_common_level2_base_color = R.color.ui_common_level2_base_color;
    }

    public static final class DrawableRes {
        public static final int quote_voice_seekbar_progress = R.drawable.quote_voice_seekbar_progress;
        public static final int quote_voice_thumb_normal = R.drawable.quote_voice_thumb_normal;
    }

    /** The dynamic-so loader's error messages. */
    public static final class StringResources {
        public static final int dt_dynamic_so_error_msg_cpu_no_support = R.string.dt_dynamic_so_error_msg_cpu_no_support;
        public static final int dt_dynamic_so_error_msg_hook_system_fail = R.string.dt_dynamic_so_error_msg_hook_system_fail;
        public static final int dt_dynamic_so_error_msg_params_error = R.string.dt_dynamic_so_error_msg_params_error;
    }
}
