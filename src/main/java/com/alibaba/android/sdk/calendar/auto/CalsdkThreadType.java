package com.alibaba.android.sdk.calendar.auto;

/**
 * The kind of thread a provider runs the SDK's tasks on.
 */
public enum CalsdkThreadType {
    WORKER
}
