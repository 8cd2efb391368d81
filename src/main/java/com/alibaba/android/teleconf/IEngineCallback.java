package com.alibaba.android.teleconf;

/**
 * Told whether a call can run on the meeting engine.
 */
public interface IEngineCallback {
    void onEngineCheck(boolean enabled);
}
