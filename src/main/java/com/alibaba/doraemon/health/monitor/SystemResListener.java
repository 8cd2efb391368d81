package com.alibaba.doraemon.health.monitor;

/**
 * Hears the app's calls of a system resource (location, ...): the resource type, the method
 * called, the frame of the caller and the call's arguments.
 */
public interface SystemResListener {
    void onSystemResCalled(int resourceType, String methodName, StackTraceElement stackTraceElement, Object... params);
}
