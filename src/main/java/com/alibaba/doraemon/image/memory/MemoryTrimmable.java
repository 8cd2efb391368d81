package com.alibaba.doraemon.image.memory;

/**
 * Something holding memory it can let go of when the system runs low.
 */
public interface MemoryTrimmable {
    void trim();
}
