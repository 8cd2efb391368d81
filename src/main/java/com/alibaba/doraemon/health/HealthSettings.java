package com.alibaba.doraemon.health;

/**
 * Settings of the health statistics, given by the program.
 */
public interface HealthSettings {
}
