package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The work circle's switches, turned by the config; each has the default named. */
public final class CircleSwitches {

    /** The circle's pages take comments through their input panel (on by default). */
    public static boolean isInputPanelEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "input_panel_enabled", true);
    }

    /** Lets the trade feed ask for its video-slip categories (off by default). */
    public static boolean isVideoSlipEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "video_slip_enabled", false);
    }

    /** Turns the single-row style off everywhere: posts show without their likes and comments under them (off by default). */
    public static boolean isSingleRowDisabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "single_row_disabled", false);
    }
}
