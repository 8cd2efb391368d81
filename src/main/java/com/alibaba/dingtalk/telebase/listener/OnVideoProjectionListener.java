/*
 * Callbacks for a projection's start and stop, its finish with a user total, and remote projection
 * counts.
 */
package com.alibaba.dingtalk.telebase.listener;

public interface OnVideoProjectionListener {
    void onStart();
    void onStop();
    void onFinish(int totalUsers);
    void onAddRemoteProjection(int projectionCount);
}
