package com.selrovel.protocol.android;

import android.app.ActivityManager;

/**
 * Whether the app's process is in the foreground, as the system ranks it.
 */
public final class Foreground {

    private static final Foreground INSTANCE = new Foreground();

    public static Foreground get() {
        return INSTANCE;
    }

    public boolean isBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public boolean isForeground() {
        return !isBackground();
    }
}
