package com.alibaba.dingtalk.startup.luanchmode;

/**
 * How the process was started; the values are bit flags that a task's modes are matched against.
 */
public enum LaunchMode {
    UNKNOWN(0), BY_FOREGROUND(1), BY_BACKGROUND(2);

    private final int value;

    LaunchMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
