package com.alibaba.android.dingtalk.livebase.listener;

import com.alibaba.android.dingtalk.livebase.model.LiveSession;

import java.util.List;

/** Hears that the live sessions (the groups with a live going on) changed. */
public interface ILiveSessionChangedListener {
    void onSessionChanged(List<LiveSession> sessions);
}
