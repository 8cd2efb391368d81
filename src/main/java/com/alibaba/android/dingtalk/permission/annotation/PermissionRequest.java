package com.alibaba.android.dingtalk.permission.annotation;

/**
 * A permission request waiting on the person's answer to its rationale: go on with it, or drop it.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
