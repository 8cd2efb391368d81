/*
 * Listener told when a window is added or removed, receiving both its ViewRootImpl and its View.
 */
package com.alibaba.android.dingtalk.crash_bandage.window;

import android.view.View;
import android.view.ViewRootImpl;

/**
 * WindowManager update viability and add/remove callback.
 *
 */
public interface IWindowChangeListener {
    void onAddWindow(ViewRootImpl viewRoot, View view);
    void onRemoveWindow(ViewRootImpl viewRoot, View view);
}
