package com.alibaba.android.dingtalk.videokit.base.sdk;

/**
 * Where the video kit writes its log lines, by level.
 */
public interface LogAdapter {
    void onLogv(String tag, String msg);

    void onLogd(String tag, String msg);

    void onLogi(String tag, String msg);

    void onLogw(String tag, String msg);

    void onLoge(String tag, String msg);
}
