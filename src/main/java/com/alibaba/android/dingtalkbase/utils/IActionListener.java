package com.alibaba.android.dingtalkbase.utils;

/**
 * Told once an action is done (a client set up, an option switched).
 */
public interface IActionListener {
    void onDone();
}
