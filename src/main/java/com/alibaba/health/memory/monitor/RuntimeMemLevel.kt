/*
 * Enumerates runtime memory pressure levels, declared from NORMAL up to CRITICAL.
 */
package com.alibaba.health.memory.monitor

/**
 * 当前内存水位等级
 */
enum class RuntimeMemLevel {
    NORMAL,
    MODERATE,
    LOW,
    CRITICAL
}
