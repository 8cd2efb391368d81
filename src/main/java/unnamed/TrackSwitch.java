package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/**
 * Whether the meeting part's own tracking is turned off.
 */
public class TrackSwitch {
    public static boolean isTrackingDisabled() {
        return ContactInterface.getInstance().getBooleanSwitch("conf_track_disabled", false);
    }
}
