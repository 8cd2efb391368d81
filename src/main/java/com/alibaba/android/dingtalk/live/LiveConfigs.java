package com.alibaba.android.dingtalk.live;

/**
 * The play choices made for the live or replay being played: playing on mobile data and playing in
 * the background. Each new play starts without them.
 */
public final class LiveConfigs {
    public static final LiveConfigs INSTANCE = new LiveConfigs();

    private boolean allowPlayWithMobile;
    private boolean allowBackgroundPlay;

    public boolean getAllowPlayWithMobile() {
        return allowPlayWithMobile;
    }

    public boolean getAllowBackgroundPlay() {
        return allowBackgroundPlay;
    }

    public static void reset() {
        INSTANCE.allowPlayWithMobile = false;
        INSTANCE.allowBackgroundPlay = false;
    }
}
