package com.alibaba.android.avbase.event;

/** Told each event a live session publishes, with its data. */
public interface IEventListener {
    void onEvent(Event event, Object data);
}
