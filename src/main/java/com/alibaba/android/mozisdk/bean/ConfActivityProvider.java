package com.alibaba.android.mozisdk.bean;

import android.app.Activity;

/** Keeps the conference page that is open now, so the engine's parts can reach it. */
public interface ConfActivityProvider {
    void setConfActivity(Activity activity);

    Activity getConfActivity();
}
