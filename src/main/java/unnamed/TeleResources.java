package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the meeting's shared-document page that its classes use.
 */
public class TeleResources {
    public static final class layout {
        public static final int fragment_tel_collaborative = R.layout.fragment_tel_collaborative;
        public static final int mozi_conf_disable_follow_tip_layout = R.layout.mozi_conf_disable_follow_tip_layout;
    }

    public static final class id {
        public static final int collaborative_root_container = R.id.collaborative_root_container;
        public static final int collaborative_content_container = R.id.collaborative_content_container;
        public static final int collaborative_banner_container = R.id.collaborative_banner_container;
        public static final int cannot_follow_banner_close = R.id.cannot_follow_banner_close;
        public static final int banner_text = R.id.banner_text;
    }

    public static final class drawable {
        public static final int bg_conf_collaborative_share_fling_guide = R.drawable.bg_conf_collaborative_share_fling_guide;
    }

    public static final class color {
        public static final int ui_common_cell_bg_color = R.color.ui_common_cell_bg_color;
    }

    public static final class string {
        public static final int dt_mozi_conf_disable_follow_tip = R.string.dt_mozi_conf_disable_follow_tip;
        public static final int dt_mozi_conf_fling_view_tip = R.string.dt_mozi_conf_fling_view_tip;
    }
}
