package com.alibaba.doraemon.health;

/**
 * What the power monitor needs from the program: the long connection's events and time, and how
 * the app was launched.
 */
public interface HealthPowerInterfaceProvider {
    void addLwpEventListener();

    void removeLwpEventListener();

    boolean isLaunchByActivity();

    long getLwpSystemTime();

    boolean reportLaunchStats();
}
