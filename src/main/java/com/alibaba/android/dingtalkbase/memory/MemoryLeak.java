package com.alibaba.android.dingtalkbase.memory;

/**
 * A known leak that can be checked for and fixed when a screen is destroyed.
 */
public interface MemoryLeak {
    boolean hasLeak();

    void fixLeak();
}
