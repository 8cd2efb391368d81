package com.alibaba.doraemon.health;

/**
 * Hears warnings of the health statistics.
 */
public interface StatisticsWarner {
}
