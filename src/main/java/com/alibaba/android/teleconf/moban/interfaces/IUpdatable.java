package com.alibaba.android.teleconf.moban.interfaces;

/**
 * A part of the meeting screen that shows a change it is handed.
 */
public interface IUpdatable {
    void update(IUpdateParam updateParam);
}
