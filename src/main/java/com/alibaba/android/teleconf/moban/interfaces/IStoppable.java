package com.alibaba.android.teleconf.moban.interfaces;

/**
 * A part of the meeting screen that runs only while its screen is shown.
 */
public interface IStoppable {
    void start(Object startContext);

    void stop(Object stopContext);
}
