package unnamed;

import com.alibaba.doraemon.lifecycle.APPStateListener;

/**
 * Logs the app going to the background and back while the binder-abort fix runs in auto mode.
 */
public class PatronsAppStateListener implements APPStateListener {
    @Override
    public void onEnterForeground() {
        AppLogger.log("general", "patrons", "enter foreground");
    }

    @Override
    public void onEnterBackground() {
        AppLogger.log("general", "patrons", "enter background");
    }
}
