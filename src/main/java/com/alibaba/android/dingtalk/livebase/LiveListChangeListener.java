package com.alibaba.android.dingtalk.livebase;

/** Hears that the list of lives going on in the person's groups changed. */
public interface LiveListChangeListener {
    void onLiveListChanged();
}
