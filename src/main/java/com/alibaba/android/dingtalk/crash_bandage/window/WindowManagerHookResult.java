/*
 * Outcomes of the window manager hook, each holding a fixed integer code: 0 for SUCCESS and 1 to 4
 * for failures.
 */
package com.alibaba.android.dingtalk.crash_bandage.window;

/** WindowManager protect hook result
 *
 */
public enum WindowManagerHookResult {
    SUCCESS(0),
    FIND_WINDOW_MANAGER_FAIL(1),
    FIND_LOCK_FAIL(2),
    FIND_VIEWS_FAIL(3),
    FIND_ROOTS_FAIL(4);

    private final int mErrorCode;

    WindowManagerHookResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public final int getErrorCode() {
        return mErrorCode;
    }
}
