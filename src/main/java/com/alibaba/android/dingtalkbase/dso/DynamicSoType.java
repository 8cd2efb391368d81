package com.alibaba.android.dingtalkbase.dso;

/**
 * How a dynamically delivered native library is treated on this device: AVAILABLE is loaded once
 * it is there, UNAVAILABLE is never offered (as if missing), IGNORE needs no file and counts as
 * there (its leftover file is cleaned up).
 */
public enum DynamicSoType {
    AVAILABLE,
    UNAVAILABLE,
    IGNORE
}
