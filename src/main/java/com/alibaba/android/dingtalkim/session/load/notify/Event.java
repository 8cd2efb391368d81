package com.alibaba.android.dingtalkim.session.load.notify;

/** The steps of loading the session list: created, its categories, its sessions, done. */
public enum Event {
    ON_CREATE,
    ON_LOAD_CATEGORY_START,
    ON_LOAD_CATEGORY_SUCCESS,
    ON_LOAD_CATEGORY_ERROR,
    ON_LOAD_SESSION_START,
    ON_LOAD_SESSION_SUCCESS,
    ON_LOAD_SESSION_ERROR,
    ON_LOAD_COMPLETED
}
