package com.alibaba.doraemon.image.memory;

/**
 * Where holders of spare memory sign up to be trimmed.
 */
public interface MemoryTrimmableRegistry {
    void registerMemoryTrimmable(MemoryTrimmable trimmable);

    void unregisterMemoryTrimmable(MemoryTrimmable trimmable);
}
