package com.alibaba.wukong.auth;

import com.selrovel.protocol.android.Foreground;

/** Whether the program is in the background, as the messaging SDK sees it. */
public final class AppState {
    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }

    public boolean isBackground() {
        return Foreground.get().isBackground();
    }
}
