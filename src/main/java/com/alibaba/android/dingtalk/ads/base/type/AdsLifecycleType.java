package com.alibaba.android.dingtalk.ads.base.type;

/**
 * The lifecycle rules of an ads position; each value is a bit number of its lifecycle: hidden once
 * clicked, shown in its time window, shown while the app is older than its version, and the
 * one-time kinds (consumed once delivered, once its widget is on screen, once on screen in front).
 */
public enum AdsLifecycleType {
    LIFECYCLE_CLICK(0),
    LIFECYCLE_TIME(1),
    LIFECYCLE_UPGRADE(2),
    LIFECYCLE_ONETIME_ALWAYS(3),
    LIFECYCLE_ONETIME(4),
    LIFECYCLE_ONETIME_FRONT(5);

    private final int value;

    AdsLifecycleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
