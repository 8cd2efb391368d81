package unnamed;

import com.alibaba.android.rimet.R;

/** Resources of the running meeting screen. */
public final class TeleConfResources {
    public static final class anim {
        public static final int left_in = R.anim.left_in;
        public static final int left_out = R.anim.left_out;
        public static final int right_in = R.anim.right_in;
        public static final int right_out = R.anim.right_out;
    }

    public static final class id {
        public static final int conf_content_fragment_host = R.id.conf_content_fragment_host;
        public static final int conf_control_fragment_host = R.id.conf_control_fragment_host;
        public static final int conf_language_fragment = R.id.conf_language_fragment;
        public static final int conf_live_count_down_stub = R.id.conf_live_count_down_stub;
        public static final int conf_subtitle_fragment = R.id.conf_subtitle_fragment;
        public static final int conf_title_fragment_host = R.id.conf_title_fragment_host;
        public static final int layout_conf_float_action_fragment = R.id.layout_conf_float_action_fragment;
        public static final int layout_conf_float_info_fragment = R.id.layout_conf_float_info_fragment;
        public static final int lyt_conf_container = R.id.lyt_conf_container;
        public static final int reminder_view = R.id.reminder_view;
        public static final int tele_conf_header_tip_view_container = R.id.tele_conf_header_tip_view_container;
    }

    public static final class layout {
        public static final int fragment_tele_video_conf_running_v3_mozi = R.layout.fragment_tele_video_conf_running_v3_mozi;
        public static final int fragment_tele_video_conf_running_v3_2_mozi = R.layout.fragment_tele_video_conf_running_v3_2_mozi;
    }

    public static final class string {
        public static final int dt_conf_scale_tips = R.string.dt_conf_scale_tips;
    }
}
