package com.alibaba.android.dingtalk.crash_bandage.statistic;

/**
 * Viability mechanism type
 *
 */
public enum ViabilityType {
    /**
     * Listener error codes for each type follow the matching hook result enum.
     */
    WINDOW_MANAGER_HOOK, //!< WindowManager 的 mViews 和 mRoots 是否可用
    VIEW_TRAVERSAL_HOOK,
}
