package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The work circle's switches, turned by the config: each is off unless the config turns it on. */
public final class CircleSwitches {

    /** Lets the trade feed ask for its video-slip categories. */
    public static boolean isVideoSlipEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "video_slip_enabled", false);
    }

    /** Turns the single-row style off everywhere: posts show without their likes and comments under them. */
    public static boolean isSingleRowDisabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "single_row_disabled", false);
    }
}
