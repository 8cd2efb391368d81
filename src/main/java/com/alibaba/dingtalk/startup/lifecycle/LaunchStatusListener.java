package com.alibaba.dingtalk.startup.lifecycle;

/**
 * Stages of the application's launch, in order: begin, finish, home shown, idle.
 */
public interface LaunchStatusListener {
    void onLaunchBegin();

    void onLaunchFinish();

    void onHomeShow();

    void onIdle();
}
