package unnamed;

/** The video kit's controller ids and icons, as the live player's holder names them. */
public final class AvSdkResources {
    public static final class Id {
        public static final int video_controller_play_btn = R.id.video_controller_play_btn;
        public static final int video_controller_current_time = R.id.video_controller_current_time;
        public static final int video_controller_total_time = R.id.video_controller_total_time;
        public static final int video_controller_seekBar = R.id.video_controller_seekBar;
        public static final int video_controller_fullscreen = R.id.video_controller_fullscreen;
    }

    public static final class Drawable {
        public static final int avsdk_video_btn_pause = R.drawable.avsdk_video_btn_pause;
        public static final int avsdk_video_btn_start = R.drawable.avsdk_video_btn_start;
        public static final int avsdk_video_fullscreen = R.drawable.avsdk_video_fullscreen;
        public static final int avsdk_video_unfullscreen = R.drawable.avsdk_video_unfullscreen;
    }
}
