package com.alibaba.android.dingtalkbase.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Events by name within the process: each event posted is told to the listeners registered for its
 * name, on the poster's thread.
 */
public final class SimpleEventBus {

    public interface OnEventOccurListener {
        void onEvent(String eventName, Object data);
    }

    private static final SimpleEventBus DEFAULT = new SimpleEventBus();

    private final Map<String, List<OnEventOccurListener>> listeners = new ConcurrentHashMap<>();

    public static SimpleEventBus getDefault() {
        return DEFAULT;
    }

    public void registerEventListener(String eventName, OnEventOccurListener listener) {
        if (eventName == null || listener == null) {
            return;
        }
        List<OnEventOccurListener> list = listeners.get(eventName);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(eventName, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterEventListener(String eventName, OnEventOccurListener listener) {
        if (eventName == null) {
            return;
        }
        List<OnEventOccurListener> list = listeners.get(eventName);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void postEvent(String eventName, Object data) {
        List<OnEventOccurListener> list = eventName == null ? null : listeners.get(eventName);
        if (list == null) {
            return;
        }
        for (OnEventOccurListener listener : list) {
            listener.onEvent(eventName, data);
        }
    }
}
