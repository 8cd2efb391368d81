package com.alibaba.doraemon.health.monitor;

/**
 * The "MONITOR" artifact: the listeners of each system resource type, told of each call of that
 * resource the app makes (type 8: location).
 */
public interface Monitor {
    void addSystemResListener(int resourceType, SystemResListener listener);

    void removeSystemResListener(int resourceType, SystemResListener listener);

    /** Tells the listeners of the resource type of a call of it. */
    void notifySystemResCalled(int resourceType, String methodName, StackTraceElement stackTraceElement, Object... params);
}
