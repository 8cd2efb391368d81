package com.alibaba.android.avbase.event;

/** What a live session does to its player and view, told to its action listeners. */
public enum LiveAction {
    LIVE_ACTION_CREATE_VIEW, LIVE_ACTION_INIT_PLAYER, LIVE_ACTION_REFRESH_VIEW
}
