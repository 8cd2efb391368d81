package com.alibaba.android.dingtalk.videokit.base.listener;

/** Told of what happens around a playing video (the app goes to the background, the network changes); true takes it. */
public interface IExternalEventCallback {

    enum Event {
        EVENT_ENTER_BACKGROUND, EVENT_NET_WIFI, EVENT_NET_MOBILE
    }

    boolean onEvent(Event event);
}
