package unnamed;

import com.alibaba.android.moziapp.extra.DisplayModeManager;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** What a running panel is updated with when the camera or the display mode changes. */
public class CameraReverseUpdateParam {
    public IConfSession session;
    public DisplayModeManager.DisplayMode displayMode;
}
