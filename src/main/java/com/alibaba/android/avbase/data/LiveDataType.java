package com.alibaba.android.avbase.data;

/** The kinds of live data a session dispatches to its data listeners. */
public enum LiveDataType {
    LIVE_DATA_LIVE_DETAIL, LIVE_DATA_ANCHOR_STATE, LIVE_DATA_WATCH_COUNT
}
