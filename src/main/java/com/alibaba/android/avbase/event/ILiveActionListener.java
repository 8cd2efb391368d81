package com.alibaba.android.avbase.event;

/** Told each action a live session dispatches, with its data. */
public interface ILiveActionListener {
    void onLiveAction(LiveAction action, Object extra);
}
