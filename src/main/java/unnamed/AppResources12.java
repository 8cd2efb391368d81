package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the meeting's document sharing that its classes use.
 */
public class AppResources12 {
    public static final class string {
        public static final int dt_common_cancel = R.string.dt_common_cancel;
        public static final int dt_conf_continue = R.string.dt_conf_continue;
        public static final int dt_conf_flash_share_precheck_tips = R.string.dt_conf_flash_share_precheck_tips;
        public static final int dt_conf_video_collaborative_override_other = R.string.dt_conf_video_collaborative_override_other;
        public static final int dt_error_lwp_timeout = R.string.dt_error_lwp_timeout;
    }
}
