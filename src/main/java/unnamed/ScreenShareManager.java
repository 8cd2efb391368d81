package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** This device's screen share in the conference now. */
public final class ScreenShareManager {
    private static final ScreenShareManager INSTANCE = new ScreenShareManager();

    public static ScreenShareManager get() {
        return INSTANCE;
    }

    public boolean isActive() {
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        return session != null && session.getScreencastService() != null && session.getScreencastService().isScreencasting();
    }
}
