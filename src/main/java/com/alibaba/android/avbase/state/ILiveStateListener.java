/*
 * Callback notified of a live state change, with response code and error text.
 */
package com.alibaba.android.avbase.state;

public interface ILiveStateListener {
    void onLiveStateChange(LiveState old, LiveState now, int responseCode, String error);
}
