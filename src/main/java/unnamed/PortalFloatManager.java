/*
 * Lazily created singleton holding the current PortalFloatView and forwarding teardown, dismiss
 * and hide requests to it; each method does nothing while that reference is null.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.portal.PortalFloatView;

/**
 * 悬浮球管理器类
 */
public class PortalFloatManager {
    PortalFloatView portalFloatView = null;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PortalFloatManager instance;

    private PortalFloatManager() {

    }

    public static PortalFloatManager getInstance() {
        if (instance == null) {
            synchronized (PortalFloatManager.class) {
                if (instance == null) {
                    instance = new PortalFloatManager();
                }
            }
        }
        return instance;
    }

    public final void detach() {
        if (portalFloatView != null) {
            PortalFloatView portalFloatViewTemp = portalFloatView;
            TraceLog.log("track", "PortalFloatView.detach:status=%s,stack=%s", portalFloatViewTemp.status, Log.getStackTraceString(new Throwable()));
            // Marks the view with status 1 before removing the ball and list; the old status and
            // call stack are logged first.
            portalFloatViewTemp.status = 1;
            portalFloatViewTemp.removeBall();
            portalFloatViewTemp.removeList();
            if(portalFloatViewTemp.receiver != null) {
                try {
                    portalFloatViewTemp.context.unregisterReceiver(portalFloatViewTemp.receiver);
                } catch (Exception e) {
                    TraceLog.logException(e, "PortalBallView.unregisterReceiver");
                } finally {
                    // Cleared in finally so a failed unregister still leaves no receiver, and a
                    // later detach skips the unregister.
                    portalFloatViewTemp.receiver = null;
                }

            }
        }
    }

    public final void dismissFloat() {
        if (portalFloatView != null) {
            portalFloatView.dismiss();
        }
    }

    public final void hideFloat() {
        if (portalFloatView != null) {
            portalFloatView.closeList(false);
        }
    }
}
