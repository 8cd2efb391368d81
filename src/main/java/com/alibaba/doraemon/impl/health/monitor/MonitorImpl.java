package com.alibaba.doraemon.impl.health.monitor;

import com.alibaba.doraemon.health.monitor.Monitor;
import com.alibaba.doraemon.health.monitor.SystemResListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of each system resource type; a listener added twice for a type hears each call
 * once.
 */
public class MonitorImpl implements Monitor {
    private final Map<Integer, List<SystemResListener>> mListeners = new ConcurrentHashMap<>();

    @Override
    public synchronized void addSystemResListener(int resourceType, SystemResListener listener) {
        if (listener == null) {
            return;
        }
        List<SystemResListener> listeners = mListeners.get(resourceType);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            mListeners.put(resourceType, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removeSystemResListener(int resourceType, SystemResListener listener) {
        List<SystemResListener> listeners = mListeners.get(resourceType);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void notifySystemResCalled(int resourceType, String methodName, StackTraceElement stackTraceElement, Object... params) {
        List<SystemResListener> listeners = mListeners.get(resourceType);
        if (listeners == null) {
            return;
        }
        for (SystemResListener listener : listeners) {
            listener.onSystemResCalled(resourceType, methodName, stackTraceElement, params);
        }
    }
}
