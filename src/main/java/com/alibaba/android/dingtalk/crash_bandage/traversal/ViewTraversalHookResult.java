/*
 * Outcomes of the view traversal hook, each carrying a fixed integer code from 0 for SUCCESS up to
 * 5, read through getErrorCode.
 */
package com.alibaba.android.dingtalk.crash_bandage.traversal;

/**
 * View traversal hook result
 *
 */
public enum ViewTraversalHookResult {
    SUCCESS(0),
    FIND_TRAVERSAL_FIELD_FAIL(1),
    FIND_TRAVERSAL_OBJECT_FAIL(2),
    TRAVERSAL_OBJECT_NULL(3),
    FIND_TRAVERSAL_OFFSET_FAIL(4),
    REPLACE_TRAVERSAL_FAIL(5);

    private final int mErrorCode;

    ViewTraversalHookResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public final int getErrorCode() {
        return mErrorCode;
    }
}
