package unnamed;

import com.alibaba.android.rimet.launch.LaunchMonitor;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;

/**
 * How this process was launched: by an activity (foreground) or by a service or broadcast
 * (background), from what LaunchMonitor recorded; UNKNOWN until started or when nothing was found.
 */
public final class LaunchModeProvider {
    private static final LaunchModeProvider INSTANCE = new LaunchModeProvider();

    public volatile LaunchMode launchMode = LaunchMode.UNKNOWN;

    public static LaunchModeProvider getInstance() {
        return INSTANCE;
    }

    public void start() {
        int type = LaunchMonitor.getInstance().launchType;
        if (type == 1) {
            launchMode = LaunchMode.BY_FOREGROUND;
        } else if (type >= 2 && type <= 4) {
            launchMode = LaunchMode.BY_BACKGROUND;
        } else {
            launchMode = LaunchMode.UNKNOWN;
        }
    }
}
