package com.alibaba.doraemon.health;

/**
 * Takes the data of a health record when it stops.
 */
public interface HealthDataCollector {
}
