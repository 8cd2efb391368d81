package com.alibaba.android.rimet.launch;

import android.content.Intent;
import android.os.IBinder;

/**
 * What started this process, as DDLaunchContext found it in the main thread's first messages.
 * launchType: 0 unknown, 1 activity, 2 service start, 3 service bind, 4 broadcast.
 */
public final class LaunchMonitor {
    private static final LaunchMonitor INSTANCE = new LaunchMonitor();

    public int launchType;
    public Intent launchIntent;
    public IBinder token;

    public static LaunchMonitor getInstance() {
        return INSTANCE;
    }

    /** Started by an activity whose intent is the launcher's MAIN/LAUNCHER one (a tap on the icon). */
    public boolean isLaunchedFromIcon() {
        return launchType == 1 && launchIntent != null
                && Intent.ACTION_MAIN.equals(launchIntent.getAction())
                && launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }
}
