package com.alibaba.android.dingtalk.videokit.base.listener;

/** Told what the viewer did on a float window. */
public interface IFloatWindowEventListener {

    enum Event {
        EVENT_CONTENT_CLICK, EVENT_TO_FULL, EVENT_CLOSE
    }

    void onEvent(Event event);
}
