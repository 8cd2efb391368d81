package com.alibaba.doraemon.lifecycle;

/**
 * Told when the app comes to the foreground or goes to the background.
 */
public interface APPStateListener {
    void onEnterForeground();

    void onEnterBackground();
}
