package com.alibaba.doraemon.lifecycle;

import android.app.Activity;

/**
 * The "LIFECYCLE" artifact: whether the app is in the background, its top activity, and
 * foreground/background listeners.
 */
public interface LifecycleMonitor {
    void registerAppStateListener(APPStateListener listener);

    void unregisterAppStateListener(APPStateListener listener);

    boolean isBackground();

    Activity getForegroundTopActivity();
}
