package com.alibaba.android.avbase.session;

/** A live being watched: its data, scene and events. */
public interface ILivePlaySession {
}
