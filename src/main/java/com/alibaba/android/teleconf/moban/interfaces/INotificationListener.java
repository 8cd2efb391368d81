package com.alibaba.android.teleconf.moban.interfaces;

/**
 * Hears the meeting change between running and ended, for its notification.
 */
public interface INotificationListener {
    void switchConfToOngoing();

    void switchConfToTerminated();
}
