package com.alibaba.wukong.auth;

import com.alibaba.wukong.sync.SyncEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of each sync stream (by its topic), told when the stream must be fetched again. */
public final class StreamEventRegistry {
    private static final StreamEventRegistry INSTANCE = new StreamEventRegistry();

    private final Map<String, List<SyncEventListener>> listeners = new ConcurrentHashMap<>();

    public static StreamEventRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(String topic, SyncEventListener listener) {
        if (topic == null || listener == null) {
            return;
        }
        List<SyncEventListener> list = listeners.get(topic);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(topic, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(String topic, SyncEventListener listener) {
        List<SyncEventListener> list = topic == null ? null : listeners.get(topic);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** The listeners of the topic; empty for none. */
    public List<SyncEventListener> getListeners(String topic) {
        List<SyncEventListener> list = topic == null ? null : listeners.get(topic);
        return list == null ? new ArrayList<SyncEventListener>() : new ArrayList<>(list);
    }

    /** The listeners of every topic, each once. */
    public List<SyncEventListener> getAllListeners() {
        List<SyncEventListener> all = new ArrayList<>();
        for (List<SyncEventListener> list : listeners.values()) {
            for (SyncEventListener listener : list) {
                if (!all.contains(listener)) {
                    all.add(listener);
                }
            }
        }
        return all;
    }
}
