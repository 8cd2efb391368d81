package com.alibaba.doraemon.lifecycle;

/** Told when the application comes to the foreground (an activity starts) and goes to the background. */
public interface APPStateListener {
    void onEnterForeground();

    void onEnterBackground();
}
