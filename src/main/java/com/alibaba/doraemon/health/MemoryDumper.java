package com.alibaba.doraemon.health;

/**
 * Dumps the memory when the health monitor asks.
 */
public interface MemoryDumper {
}
