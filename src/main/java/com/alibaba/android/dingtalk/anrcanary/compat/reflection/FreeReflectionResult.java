package com.alibaba.android.dingtalk.anrcanary.compat.reflection;

/**
 * Outcome of lifting the hidden-API restriction on reflection.
 */
public enum FreeReflectionResult {
    NEED_NOT_HOOK,
    API_HOOK_SUCCESS,
    DEX_HOOK_SUCCESS,
    REPEAT,
    FAIL
}
