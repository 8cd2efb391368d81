/*
 * Passes every info log on to the base adapter, and copies lines tagged "[monitorDataSource]" to
 * an optional ILogInfo listener.
 */
package com.alibaba.android.dingtalk.live.player;

import unnamed.LiveLogAdapter;

public final class VideoPlayLogAdapter extends LiveLogAdapter {

    public ILogInfo logInfo;

    @Override
    public final void onLogi(String tag, String logContent) {
        super.onLogi(tag, logContent);

        // The null check keeps untagged or null content away from the listener. The base adapter
        // still receives every line first.
        if (logContent != null && logContent.contains("[monitorDataSource]")) {
            if (logInfo != null) {
                logInfo.onLogi(logContent);
            }
        }
    }

    public interface ILogInfo {
        void onLogi(String logContent);
    }
}
