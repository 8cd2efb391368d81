package unnamed;

/** The resources of the video kit's player views. */
public final class AvsdkR {
    public static final class layout {
        public static final int dd_avsdk_video_bottom_controller = R.layout.dd_avsdk_video_bottom_controller;
    }

    public static final class id {
        public static final int video_controller_layout = R.id.video_controller_layout;
        public static final int video_controller_play_layout = R.id.video_controller_play_layout;
        public static final int video_controller_play_btn = R.id.video_controller_play_btn;
        public static final int video_controller_current_time = R.id.video_controller_current_time;
        public static final int video_controller_total_time = R.id.video_controller_total_time;
        public static final int video_controller_seekBar = R.id.video_controller_seekBar;
        public static final int video_controller_fullscreen = R.id.video_controller_fullscreen;
        public static final int video_controller_playrate_icon = R.id.video_controller_playrate_icon;
    }

    public static final class drawable {
        public static final int avsdk_video_btn_pause = R.drawable.avsdk_video_btn_pause;
        public static final int avsdk_video_btn_start = R.drawable.avsdk_video_btn_start;
        public static final int avsdk_video_fullscreen = R.drawable.avsdk_video_fullscreen;
        public static final int avsdk_video_unfullscreen = R.drawable.avsdk_video_unfullscreen;
        public static final int avsdk_video_play_bg = R.drawable.avsdk_video_play_bg;
    }

    public static final class string {
        public static final int avsdk_defaulttime = R.string.avsdk_defaulttime;
    }
}
