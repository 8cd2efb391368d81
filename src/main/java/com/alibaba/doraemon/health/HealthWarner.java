package com.alibaba.doraemon.health;

import java.util.Map;

/**
 * Hears the warnings of the health monitors.
 */
public interface HealthWarner {
    void robotAlarm(int code, Map<String, String> data);

    void warn(int code, Object... args);
}
